/*
 * Names the four states a process can be in: running, done, failed or waiting.
 */
package com.meldelia.processes;

public enum ProcessingStatus {
    RUNNING, DONE, FAILED, WAITING;
}
