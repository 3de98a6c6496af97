package com.meldelia.display;

import com.meldelia.settings.UserProfile;
import com.meldelia.settings.WindowManager;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public class PatientMergingDialog extends JDialog {

    // UI Elements
    public static String TITLE = "Subjects checking";

    private JPanel contentPane;
    private JButton buttonOK;
    private JButton buttonCancel;
    private JScrollPane patientScrollPane;
    private JTable patientTable;
    protected JTextField newIDTextField;

    protected HashMap<String,String> patients;
    protected LinkedHashMap<String,ArrayList<String>> basePatients;
    protected LinkedHashMap<String,ArrayList<String>> correspondances;


    public PatientMergingDialog(LinkedHashMap<String,ArrayList<String>> basePatients, HashMap<String,String> patients) {

        this.patients=patients;
        this.basePatients=basePatients;

        $$$setupUI$$$();

        setContentPane(contentPane);
        setModal(true);

        getRootPane().setDefaultButton(buttonOK);

        setTitle(TITLE);

        fillTable();

        buttonOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onOK();
            }
        });

        buttonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        });

        // call onCancel() when cross is clicked
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });

        // call onCancel() on ESCAPE
        contentPane.registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);


    }

    private void fillTable(){
            patientTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            for(Map.Entry<String,String>entry:getPatients().entrySet()){
                ((DefaultTableModel)patientTable.getModel()).addRow(new Object[]{entry.getKey(),entry.getValue(),
                        basePatients.containsKey(entry.getKey()) ?
                               basePatients.get(entry.getKey()).get(1):
                                (UserProfile.USE_PATIENT_ID?entry.getKey():entry.getValue())} );
            }
            newIDTextField=new JTextField(40);
            newIDTextField.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    char c = e.getKeyChar();
                    if (c=='-'||c=='_'||c==' ') {
                        getToolkit().beep();
                        e.consume();
                    }
                }
            });
            AutoCompleteDecorator.decorate(newIDTextField, Arrays.asList(getPatients().keySet().toArray()),false);
            patientTable.getColumnModel().getColumn(0).setCellEditor(null);
            patientTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(newIDTextField));


    }


    private void onOK() {
        int numRows = patientTable.getRowCount();
        correspondances = new LinkedHashMap<>();
        for (int row = 0; row < numRows ; row++) {
            String id = (String)patientTable.getValueAt(row,0);
            String name = (String)patientTable.getValueAt(row,1);
            String newid = (String)patientTable.getValueAt(row,2);
            correspondances.put(id,new ArrayList<>(Arrays.asList(name,newid)));
        }
        dispose();


    }

    private void onCancel() {
        System.exit(0);
    }



    public static void main(String[] args) {
        PatientMergingDialog dialog = new PatientMergingDialog(new LinkedHashMap<>(), new HashMap<>());
        dialog.pack();
        dialog.setVisible(true);
        System.exit(0);
    }

    public static LinkedHashMap<String,ArrayList<String>> prompt(LinkedHashMap<String,ArrayList<String>> basePatients, HashMap<String,String> patients) {

        final PatientMergingDialog dialog = new PatientMergingDialog(basePatients, patients);

        if (WindowManager.PATIENT_MERGING_DIALOG!=null) {
            WindowManager.PATIENT_MERGING_DIALOG.dispose();
        }
        WindowManager.PATIENT_MERGING_DIALOG = dialog;
        WindowManager.PATIENT_MERGING_DIALOG.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        WindowManager.PATIENT_MERGING_DIALOG.setBounds(50, 50, 800, 600);

        try {
            ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource("resources/images/favicon-32x32.png"));
            WindowManager.PATIENT_MERGING_DIALOG.setIconImage(icon.getImage());
        } catch (Exception ex) {
            WindowManager.mwLogger.log(Level.WARNING, "Favicon error", ex);
        }
        WindowManager.PATIENT_MERGING_DIALOG.pack();
        WindowManager.PATIENT_MERGING_DIALOG.setLocationRelativeTo(WindowManager.PATIENT_MERGING_DIALOG.getOwner());
        WindowManager.PATIENT_MERGING_DIALOG.setVisible(true);

        // Get the result from the dialog when it is disposed
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                synchronized(dialog) {
                    dialog.notify();
                }
            }
        });
// Wait for the dialog to be disposed
        synchronized(dialog) {
            while(dialog.isVisible()) {
                try {
                    dialog.wait();
                } catch (InterruptedException ex) {
                }
            }
        }
        return dialog.getCorrespondances();
    }


    // Simple Getters and Setters

    public HashMap<String, String> getPatients() {
        return patients;
    }

    public LinkedHashMap<String, ArrayList<String>> getCorrespondances() {
        return correspondances;
    }

    public void setPatients(HashMap<String, String> patients) {
        this.patients = patients;
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(2, 1, new Insets(10, 10, 10, 10), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final Spacer spacer1 = new Spacer();
        panel1.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, 1, null, null, null));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        panel1.add(panel2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        buttonOK = new JButton();
        buttonOK.setText("OK");
        panel2.add(buttonOK, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        buttonCancel = new JButton();
        buttonCancel.setText("Cancel");
        panel2.add(buttonCancel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel3, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        patientScrollPane = new JScrollPane();
        panel3.add(patientScrollPane, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        patientScrollPane.setViewportView(patientTable);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }

    private void createUIComponents() {
        DefaultTableModel model=new DefaultTableModel();
        model.addColumn("SourcePatientID");
        model.addColumn("PatientName");
        model.addColumn("TargetPatientID");
        patientTable = new JTable(model) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column >= 2;
            }
        };

    }
}
