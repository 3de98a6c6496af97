package com.meldelia.display;

import com.meldelia.processes.DicomToBids_converter;
import com.meldelia.settings.UserProfile;
import com.meldelia.settings.WindowManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

public class MainWindow extends FrameWithFavicon
{
    private JPanel mainPanel;
    private JTabbedPane tabbedPane;
    private JButton selectDicomDirButton;
    private JButton selectDatasetDirButton;
    private JButton btnConvert;
    private JPanel optionTab;
    private JCheckBox useLocalDICChck;
    private JComboBox<String> delayCombBox;
    private JLabel label_UseLocalDic;
    private JLabel labelCleanNii;
    private JCheckBox cleanNiiChck;
    private JLabel usePidLabel;
    private JCheckBox usePidChck;

    // Selected highlighting color
    private final Color selectedColor;
    private final HashMap<String, Integer> delays;

    public MainWindow(final String title)
    {
        super(title + " - v" + WindowManager.VERSION);
        $$$setupUI$$$();
        selectedColor = new Color(0, 255, 0, 80);
        // Delay labels mapped to hours
        delays = new HashMap<String, Integer>();
        initComponents();
        // Select DICOM dir
        //Action to do when Choose button is pressed
        selectDicomDirButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser chooser = new JFileChooser(UserProfile.LAST_DICOM_SELECTED_DIR != null ? Paths.get(UserProfile.LAST_DICOM_SELECTED_DIR).toFile() : UserProfile.LAST_SELECTED_DIR.toFile());
                chooser.setDialogTitle("Select the input DICOM folder");
                chooser.setFileSelectionMode(
                        JFileChooser.DIRECTORIES_ONLY);

                int res = chooser.showSaveDialog(null);
                //Check if change was made then update user preferences for the input directory
                if (res == JFileChooser.APPROVE_OPTION) {
                    if (chooser.getSelectedFile().isDirectory()) {
                        WindowManager.mwLogger.log(Level.INFO, "Selected folder: " + chooser.getSelectedFile());
                        UserProfile.SRC_DICOM_DIR = chooser.getSelectedFile().toPath();
                        UserProfile.LAST_SELECTED_DIR = UserProfile.SRC_DICOM_DIR;
                        UserProfile.LAST_DICOM_SELECTED_DIR = UserProfile.SRC_DICOM_DIR.toString();
                        selectDicomDirButton.setBackground(selectedColor);
                    }
                }
            }
        });
        // Select output dir
        selectDatasetDirButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser chooser = new JFileChooser(UserProfile.LAST_BIDS_SELECTED_DIR != null ? Paths.get(UserProfile.LAST_BIDS_SELECTED_DIR).toFile() : UserProfile.LAST_SELECTED_DIR.toFile());
                chooser.setDialogTitle("Select the output folder for your BIDS dataset");
                chooser.setFileSelectionMode(
                        JFileChooser.DIRECTORIES_ONLY);

                int res = chooser.showSaveDialog(null);
                //Check if change was made then update user preferences for projects output directory
                if (res == JFileChooser.APPROVE_OPTION) {
                    if (chooser.getSelectedFile().isDirectory()) {
                        WindowManager.mwLogger.log(Level.INFO, "Selected folder: " + chooser.getSelectedFile());
                        UserProfile.OUTPUT_BIDS_DIR = chooser.getSelectedFile().toPath();
                        UserProfile.LAST_SELECTED_DIR = UserProfile.OUTPUT_BIDS_DIR;
                        UserProfile.LAST_BIDS_SELECTED_DIR = UserProfile.OUTPUT_BIDS_DIR.toString();
                        selectDatasetDirButton.setBackground(selectedColor);
                        btnConvert.setEnabled(true);
                    }
                }
            }
        });
        tabbedPane.addComponentListener(new ComponentAdapter() {
        });
        btnConvert.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setBusy(true);
                UserProfile.MIN_DELAY_BETWEEN_SESSIONS = delays.get(delayCombBox.getSelectedItem());
                UserProfile.USE_LOCAL_DIC = useLocalDICChck.isSelected();
                UserProfile.CLEAN_PREVIOUSLY_CONVERTED_DATA = cleanNiiChck.isSelected();
                UserProfile.USE_PATIENT_ID = !usePidChck.isSelected();
                ProcessingProgressFrame.createAndShowGUI();
                DicomToBids_converter converter = new DicomToBids_converter();
                Thread thread = new Thread(converter);
                thread.start();
            }
        });
    }

    private void initComponents()
    {
        // Set main window
        WindowManager.MAINWINDOW = this;
        // delays map
        delays.put("one session per day", 0);
        delays.put("2 hours", 2);
        delays.put("3 hours", 3);
        delays.put("4 hours", 4);
        delays.put("5 hours", 5);
        delays.put("6 hours", 6);
        delays.put("7 hours", 7);
        delays.put("8 hours", 8);

        // Entries sorted by value
        ArrayList<Map.Entry<String, Integer>> sortedList = (ArrayList<Map.Entry<String, Integer>>) delays.entrySet().stream().sorted(Map.Entry.comparingByValue()).collect(Collectors.toList());
        // Add keys sorted by value to comboBox
        for (Map.Entry<String, Integer> entry : sortedList) {
            delayCombBox.addItem(entry.getKey());
        }
        delayCombBox.setSelectedIndex(1);
        // Select the saved delay
        for (Map.Entry<String, Integer> entry : sortedList) {
            if (entry.getValue() == UserProfile.MIN_DELAY_BETWEEN_SESSIONS) {
                delayCombBox.setSelectedItem(entry.getKey());
            }
        }

        useLocalDICChck.setSelected(UserProfile.USE_LOCAL_DIC);
        cleanNiiChck.setSelected(UserProfile.CLEAN_PREVIOUSLY_CONVERTED_DATA);
        usePidChck.setSelected(!UserProfile.USE_PATIENT_ID);
        // Set default properties then add panel
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setContentPane(mainPanel);
        pack();// Pack and make it non visible
        setLocationRelativeTo(getOwner()); // Center window
    }

    public void setBusy(boolean isProcessing)
    {
        selectDatasetDirButton.setEnabled(!isProcessing);
        selectDicomDirButton.setEnabled(!isProcessing);
        btnConvert.setEnabled(!isProcessing);
        tabbedPane.setEnabled(!isProcessing);
    }

    /**
     * Create the GUI and show it. For thread safety, this method should be
     * invoked from the event dispatch thread.
     */
    public static void createAndShowGUI()
    {
        // Create and set up the window.
        MainWindow frame = new MainWindow(WindowManager.PROGRAM_NAME);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setBounds(50, 50, 400, 200);
        frame.setPreferredSize(new Dimension(400, 200));
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        JPanel panel1 = new JPanel();
        mainPanel = panel1;
        panel1.setLayout(new BorderLayout(0, 0));
        final JTabbedPane tabbedPane1 = new JTabbedPane();
        this.tabbedPane = tabbedPane1;
        tabbedPane1.setTabPlacement(1);
        panel1.add(tabbedPane1, BorderLayout.CENTER);
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new BorderLayout(0, 0));
        tabbedPane1.addTab("Main", null, panel2, null);
        final JButton button1 = new JButton();
        this.selectDicomDirButton = button1;
        button1.setEnabled(true);
        button1.setHideActionText(false);
        button1.setHorizontalAlignment(0);
        button1.setHorizontalTextPosition(0);
        button1.setIcon(new ImageIcon(getClass().getResource("/resources/images/downloads_folder_20356.png")));
        button1.setLabel("Input Dicom Directory");
        button1.setText("Input Dicom Directory");
        button1.setVerticalTextPosition(3);
        panel2.add(button1, BorderLayout.WEST);
        final JButton button2 = new JButton();
        this.selectDatasetDirButton = button2;
        button2.setHorizontalTextPosition(0);
        button2.setIcon(new ImageIcon(getClass().getResource("/resources/images/library_folder_20328.png")));
        button2.setText("Output directory");
        button2.setVerticalTextPosition(3);
        panel2.add(button2, BorderLayout.CENTER);
        final JButton button3 = new JButton();
        this.btnConvert = button3;
        button3.setEnabled(false);
        button3.setHorizontalTextPosition(0);
        button3.setIcon(new ImageIcon(getClass().getResource("/resources/images/Circle-icons-rocket.png")));
        button3.setLabel("Convert");
        button3.setText("Convert");
        button3.setVerticalAlignment(0);
        button3.setVerticalTextPosition(3);
        panel2.add(button3, BorderLayout.EAST);
        final JPanel panel3 = new JPanel();
        this.optionTab = panel3;
        panel3.setLayout(new GridBagLayout());
        panel3.setName("");
        tabbedPane1.addTab("Options", null, panel3, null);
        final JPanel panel4 = new JPanel();
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel3.add(panel4, gbc);
        final JPanel panel5 = new JPanel();
        GridBagConstraints gbc1;
        gbc1 = new GridBagConstraints();
        gbc1.gridx = 1;
        gbc1.gridy = 1;
        gbc1.fill = GridBagConstraints.VERTICAL;
        panel3.add(panel5, gbc1);
        final JComboBox comboBox1 = new JComboBox();
        this.delayCombBox = comboBox1;
        GridBagConstraints gbc2;
        gbc2 = new GridBagConstraints();
        gbc2.gridx = 2;
        gbc2.gridy = 1;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        panel3.add(comboBox1, gbc2);
        final JCheckBox checkBox1 = new JCheckBox();
        this.useLocalDICChck = checkBox1;
        checkBox1.setLabel("");
        checkBox1.setText("");
        GridBagConstraints gbc3;
        gbc3 = new GridBagConstraints();
        gbc3.gridx = 2;
        gbc3.gridy = 0;
        panel3.add(checkBox1, gbc3);
        final JLabel label1 = new JLabel();
        this.label_UseLocalDic = label1;
        label1.setText("Define a project specific dictionnary");
        GridBagConstraints gbc4;
        gbc4 = new GridBagConstraints();
        gbc4.gridx = 0;
        gbc4.gridy = 0;
        gbc4.anchor = GridBagConstraints.WEST;
        panel3.add(label1, gbc4);
        final JLabel label2 = new JLabel();
        label2.setText("Minimum delay between sessions");
        GridBagConstraints gbc5;
        gbc5 = new GridBagConstraints();
        gbc5.gridx = 0;
        gbc5.gridy = 1;
        gbc5.anchor = GridBagConstraints.WEST;
        panel3.add(label2, gbc5);
        final JLabel label3 = new JLabel();
        this.labelCleanNii = label3;
        label3.setText("Clean previously converted data");
        GridBagConstraints gbc6;
        gbc6 = new GridBagConstraints();
        gbc6.gridx = 0;
        gbc6.gridy = 2;
        gbc6.anchor = GridBagConstraints.WEST;
        panel3.add(label3, gbc6);
        final JCheckBox checkBox2 = new JCheckBox();
        this.cleanNiiChck = checkBox2;
        checkBox2.setEnabled(true);
        checkBox2.setLabel("");
        checkBox2.setSelected(true);
        checkBox2.setText("");
        GridBagConstraints gbc7;
        gbc7 = new GridBagConstraints();
        gbc7.gridx = 2;
        gbc7.gridy = 2;
        panel3.add(checkBox2, gbc7);
        final JLabel label4 = new JLabel();
        this.usePidLabel = label4;
        label4.setText("Use patient name instead of ID");
        GridBagConstraints gbc8;
        gbc8 = new GridBagConstraints();
        gbc8.gridx = 0;
        gbc8.gridy = 3;
        gbc8.anchor = GridBagConstraints.WEST;
        panel3.add(label4, gbc8);
        final JCheckBox checkBox3 = new JCheckBox();
        this.usePidChck = checkBox3;
        checkBox3.setEnabled(true);
        checkBox3.setLabel("");
        checkBox3.setSelected(false);
        checkBox3.setText("");
        GridBagConstraints gbc9;
        gbc9 = new GridBagConstraints();
        gbc9.gridx = 2;
        gbc9.gridy = 3;
        panel3.add(checkBox3, gbc9);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }
}
