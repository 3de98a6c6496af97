/*
 * Builds a form window of labelled inputs and records their values by id when the user confirms or
 * closes it. The constructor shows an empty grid with an OK button at once, and each add method
 * then appends a row through addRow. The inputs are kept in the order they were added. storeItems
 * copies each input's current value into items, which stays empty until OK is pressed or the
 * window is closed.
 */
package com.meldelia.display.containers.userprompt;

import com.meldelia.display.FrameWithFavicon;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Window asking the user for the fields of a serie, shown as soon as it is made.
 * Each row's value is stored under its id in getItems() when OK is pressed or the window is closed.
 */
public class UserPromptDialog extends FrameWithFavicon {

    private final JPanel rowsPanel;
    /**
     * Input of each row by id, in the order added; a repeated id replaces the earlier input here,
     * so only the later one's value is stored.
     */
    private final LinkedHashMap<String, JComponent> inputs = new LinkedHashMap<>();
    private final HashMap<String, Object> items = new HashMap<>();

    public UserPromptDialog(String title) {
        super(title);
        rowsPanel = new JPanel(new GridBagLayout());
        rowsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JButton buttonOK = new JButton("OK");
        // Stores before disposing, since dispose() does not fire windowClosing and the values
        // would otherwise never be recorded.
        buttonOK.addActionListener(e -> {
            storeItems();
            dispose();
        });
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(rowsPanel, BorderLayout.CENTER);
        contentPane.add(buttonOK, BorderLayout.SOUTH);
        setContentPane(contentPane);
        getRootPane().setDefaultButton(buttonOK);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Closing through the title bar also records the values, so a closed window yields the
        // same items as OK.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                storeItems();
            }
        });
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public JTextField addEditableText(String label, String id) {
        return addEditableText(label, id, "");
    }

    public JTextField addEditableText(String label, String id, String defaultValue) {
        JTextField field = new JTextField(defaultValue, 20);
        addRow(label, id, field);
        return field;
    }

    public JTextField addEditableNumber(String label, String id) {
        return addEditableNumber(label, id, "");
    }

    /**
     * Text field taking digits and '.' only
     */
    public JTextField addEditableNumber(String label, String id, String defaultValue) {
        // Created empty so that the default value set below passes through the filter like typed
        // text.
        JTextField field = new JTextField(20);
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                // Null text is a pure deletion and passes; otherwise every character must be a
                // digit or '.', e.g. "3.5" is inserted while "3,5" beeps and leaves the field
                // unchanged.
                if (text == null || text.matches("[0-9.]*"))
                    super.replace(fb, offset, length, text, attrs);
                else
                    Toolkit.getDefaultToolkit().beep();
            }
        });
        // setText goes through the document filter, so a default holding other characters beeps
        // and leaves the field empty.
        field.setText(defaultValue);
        addRow(label, id, field);
        return field;
    }

    public JComboBox<String> addSelect(String label, String id, ArrayList<String> values) {
        JComboBox<String> select = new JComboBox<>(values.toArray(new String[0]));
        addRow(label, id, select);
        return select;
    }

    private void addRow(String label, String id, JComponent input) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // The row index is the number of rows so far, e.g. the third row added gets gridy 2.
        gbc.gridy = inputs.size();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 0, 2, 10);
        rowsPanel.add(new JLabel(label), gbc);
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        rowsPanel.add(input, gbc);
        inputs.put(id, input);
        // Repacks and recentres after each row because the window is already visible and must grow
        // to fit it.
        pack();
        setLocationRelativeTo(null);
    }

    private void storeItems() {
        for (Map.Entry<String, JComponent> input : inputs.entrySet()) {
            JComponent component = input.getValue();
            // A combo box yields its selected item, null if it has no items; any other input is
            // read as a text field.
            items.put(input.getKey(), component instanceof JComboBox
                    ? ((JComboBox<?>) component).getSelectedItem() : ((JTextField) component).getText());
        }
    }

    /**
     * Returns the live map, not a copy, filled only after OK or closing.
     */
    public HashMap<String, Object> getItems() {
        return items;
    }
}
