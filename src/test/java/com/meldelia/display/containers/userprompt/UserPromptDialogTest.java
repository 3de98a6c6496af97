/*
 * Drives a UserPromptDialog and a BidsDataTypePrompt through Swing and checks what each stores or
 * returns. The first two tests add rows to the dialog and end it either with its OK button or with
 * a window-closing event, then read getItems by the row ids. The third test runs the blocking
 * datatype prompt on another thread and waits for its window using the same serie name. It then
 * answers the prompt and reads the result through a future, bounded at ten seconds. SwingDriver
 * helpers do the finding, clicking and waiting.
 */
package com.meldelia.display.containers.userprompt;

import static com.meldelia.SwingDriver.click;
import static com.meldelia.SwingDriver.close;
import static com.meldelia.SwingDriver.find;
import static com.meldelia.SwingDriver.waitUntilClosed;
import static com.meldelia.SwingDriver.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The series prompts, under a display
 */
class UserPromptDialogTest {

    @Test
    void okStoresEachRowUnderItsId() throws Exception {
        UserPromptDialog up = new UserPromptDialog("serie key");
        // The HTML label is passed as it is, and the row's value comes from setText on the
        // returned field rather than from a third argument.
        up.addEditableText("<html><font color=red>Task name [task]</font></html>", "task").setText("rest");
        up.addEditableText("Acquisition label [acq]", "acq", "T1sag");
        JTextField number = up.addEditableNumber("Run [run]", "run");
        // The field starts at 1.8, and the text 1.5s typed later holds a letter, so the test
        // expects the stored value to stay 1.8.
        JTextField duration = up.addEditableNumber("Labeling duration", "LabelingDuration", "1.8");
        // The choice list opens with an empty entry, and selecting phase below makes phase the
        // stored value.
        JComboBox<String> part = up.addSelect("Part [part]", "part", new ArrayList<>(List.of("", "mag", "phase")));
        part.setSelectedItem("phase");
        number.setText("2");
        duration.setText("1.5s");

        // getItems is read only after the dialog is closed, so the asserts cover what the dialog
        // holds once OK ends it.
        close(up, "OK");

        assertEquals("rest", up.getItems().get("task"));
        assertEquals("T1sag", up.getItems().get("acq"));
        assertEquals("2", up.getItems().get("run"));
        assertEquals("1.8", up.getItems().get("LabelingDuration"), "a letter is refused");
        assertEquals("phase", up.getItems().get("part"));
        assertNull(up.getItems().get("echo"), "rows not added are absent");
    }

    @Test
    void closingTheWindowStoresTheRowsToo() throws Exception {
        UserPromptDialog up = new UserPromptDialog("serie key");
        up.addEditableNumber("Total number of pairs", "TotalAcquiredPairs", "1");
        // The closing event is dispatched on the event thread, as a click on the window's close
        // box would be, and waitUntilClosed holds the test until the dialog is gone.
        SwingUtilities.invokeLater(() -> up.dispatchEvent(new WindowEvent(up, WindowEvent.WINDOW_CLOSING)));
        waitUntilClosed(up);
        assertEquals("1", up.getItems().get("TotalAcquiredPairs"));
    }

    @Test
    void datatypePromptGivesTheChoiceOrSkipOnCancel() throws Exception {
        // prompt blocks until it is answered, so it runs on a pool thread while this thread drives
        // its window.
        Future<String> answer = CompletableFuture.supplyAsync(() -> BidsDataTypePrompt.prompt("ep2d_rest"));
        Window prompt = waitForWindow("ep2d_rest");
        // invokeAndWait makes the selection on the event thread and finishes before OK is clicked;
        // the predicate accepts any JList.
        SwingUtilities.invokeAndWait(() -> find(prompt, JList.class, l -> true).setSelectedValue("bold", true));
        click(prompt, "OK");
        assertEquals("bold", answer.get(10, TimeUnit.SECONDS));

        // A second prompt for the same name, which Cancel must end with the SKIP constant instead
        // of a choice.
        answer = CompletableFuture.supplyAsync(() -> BidsDataTypePrompt.prompt("ep2d_rest"));
        click(waitForWindow("ep2d_rest"), "Cancel");
        assertEquals(BidsDataTypePrompt.SKIP, answer.get(10, TimeUnit.SECONDS));
    }
}
