package com.meldelia.display.containers.userprompt;

import com.meldelia.models.datatypes.fixed.BidsDatatype;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

/**
 * Asks which BIDS datatype a new serie is
 */
public class BidsDataTypePrompt {

    public static final String SKIP = "Skip this serie";

    /**
     * Modal choice between skipping the serie and the BIDS datatypes
     * @param key serie key
     * @return the chosen datatype, or SKIP if the user skips, cancels or closes the dialog
     */
    public static String prompt(String key) {
        ArrayList<String> choices = new ArrayList<>(BidsDatatype.MODALITIES.keySet());
        Collections.sort(choices);
        choices.add(0, SKIP);
        Object choice = JOptionPane.showInputDialog(null, "BIDS datatype of the serie " + key, key,
                JOptionPane.QUESTION_MESSAGE, null, choices.toArray(), SKIP);
        return choice == null ? SKIP : (String) choice;
    }
}
