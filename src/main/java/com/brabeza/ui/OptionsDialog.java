/*
 * A modal Swing dialog edits application preferences on four pages (general, display, format and
 * credentials), picked from a list on its left, with Reset, OK and Cancel buttons below.
 * showDialog first copies values from PreferenceStore into static fields, builds the dialog once
 * (the page builders read those fields) or refreshes the existing controls, selects a page and
 * then blocks while the dialog is visible. actionPerformed handles the buttons: OK runs
 * saveSettings, which reads the controls, checks and clamps the values and writes them back to
 * PreferenceStore; Reset puts store entries back to their defaults, then reloads and refreshes
 * every control. resultCode is shared between showDialog and the button handlers: 0 while the
 * dialog is open, 1 after a saved OK, 2 after Cancel, a window close or a failed load. Labels,
 * commands and layout constraints come from uiStrings through unscrambleString, and many of them
 * also pass through StringDecoder.decode.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.ReportFile;
import com.brabeza.Settings;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.ScaleUtil;

/**
 * The options dialog: a list of pages and the currently selected page.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * The single dialog instance, created by the first showDialog call and reused after that.
     * Because all page state is static, every later call works on this same object and its
     * controls.
     */
    private static OptionsDialog dialog;
    /**
     * Holds the four page names. Its selected index is the page number used by selectPage and
     * resetSettings: 0 general, 1 display, 2 format, 3 credentials.
     */
    private static JList sectionList;
    /**
     * Starts at 2 so that the first showDialog call is not taken as a dialog already open. It is
     * public so callers can read the outcome after showDialog returns.
     */
    public static int resultCode = 2;

    /**
     * createButton uses each command string both as the caption and as the action command, so
     * actionPerformed tells the buttons apart by comparing against these exact values.
     */
    private static final String cancelCommand = StringDecoder.decode(unscrambleString(scrambleChars("")));
    private static final String okCommand = StringDecoder.decode(unscrambleString(scrambleChars("")));
    private static final String resetCommand = StringDecoder.decode(unscrambleString(scrambleChars("")));
    /**
     * Image names for the display page. buildDisplayPage picks one of them by the current radio
     * choice, and they are also handed out through getFirstValue, getSecondValue and
     * getThirdValue.
     */
    private static final String firstValue = StringDecoder.decode(unscrambleString(scrambleChars("")));
    private static final String secondValue = StringDecoder.decode(unscrambleString(scrambleChars("")));
    private static final String thirdValue = StringDecoder.decode(unscrambleString(scrambleChars("")));

    /**
     * The page panel that now occupies the page slot of the content pane. selectPage removes it
     * before adding the next page, so only one page is shown at a time.
     */
    private static JPanel currentPage = null;
    private static BasePanel generalPage = null;
    private static BasePanel displayPage = null;
    private static BasePanel formatPage = null;
    private static BasePanel credentialsPage = null;
    /**
     * The credentials page columns are kept as fields because updatePasswordFields adds the
     * password row to them, and removes it again, long after the page is built.
     */
    private static BasePanel textPanel = null;
    private static BasePanel valuePanel = null;
    private static BasePanel topPanel = null;

    /**
     * An index of the currently selected page
     */
    private static int pageIndex = 0;

    // 'General' page components
    private static AmountField amountField = null;
    /**
     * The two mode radios are grouped in modeGroup, and saveSettings reads the action command of
     * whichever one is selected.
     */
    private static JRadioButton firstRadio = null;
    private static JRadioButton secondRadio = null;
    /**
     * A single count field serves both units offered by unitCombo. Which stored count it shows
     * depends on modeCommand.
     */
    private static AmountField secondUnitAmount = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox checkD = null;
    private static JComboBox comboB = null;
    private static JCheckBox checkA = null;

    // 'Display' page components
    private static JLabel imageLabel = null;
    /**
     * The four display choices are grouped in optionGroup. They are disabled while
     * panelDisabledCheck is ticked (see updateRadioStates).
     */
    private static JRadioButton radio1 = null;
    private static JRadioButton radio2 = null;
    private static JRadioButton radio3 = null;
    private static JRadioButton radio4 = null;
    private static ButtonGroup optionGroup = null;

    // 'Format' page components
    private static JComboBox separatorCombo = null;
    /**
     * Lists sample dates for the selected format type. saveSettings stores the pattern for its
     * selected index, not its text.
     */
    private static JComboBox formatBox = null;
    private static JRadioButton firstFormatRadio = null;
    private static JRadioButton secondFormatRadio = null;
    private static JRadioButton thirdFormatRadio = null;
    private static ButtonGroup formatRadioGroup = null;
    private static JCheckBox usePscFormatCheck = null;
    private static JCheckBox panelDisabledCheck = null;
    private static JCheckBox displayOptionCheck = null;

    // 'Credentials' page components
    private static InputField nameField = null;
    /**
     * The ID field's text must parse as an int when saving, because saveSettings calls
     * Integer.parseInt on it.
     */
    private static InputField serialField = null;
    private static InputField idField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox passwordCheck = null;
    private static JLabel passwordLabel = null;
    /**
     * getDefaultFieldSize returns this same mutable Dimension object on every call.
     */
    private static Dimension defaultFieldSize = new Dimension(180, 20);
    /**
     * These fields are a working copy between PreferenceStore and the controls. loadSettings fills
     * them, refreshControls shows them, and saveSettings refills them from the controls before
     * storing.
     */
    private static String modeCommand = null;
    private static int amountValue = 0;
    private static int firstModeValue = 0;
    private static int secondModeValue = 0;
    private static String comboBValue = null;
    private static boolean checkAValue = false;
    private static boolean checkDValue = false;
    private static String formatRadioValue = null;
    private static boolean panelDisabled = false;
    private static boolean displayOption = false;
    private static String dateFormat = null;
    private static String dateFormatType = null;
    private static String dateSeparatorValue = null;
    private static boolean usePscFormat = false;
    private static String userName = null;
    private static String serialValue = null;
    /**
     * Stored as an int. A non-numeric ID entered in the dialog never reaches this field, because
     * the parse fails first.
     */
    private static int idValue = 0;
    private static String passwordValue = null;

    /**
     * Whether the credentials are validated on save (the dialog was opened on the credentials page)
     */
    private static boolean isOrderProcess = false;

    /**
     * Action commands and captions of the three format-type radios. They are mapped to the type
     * strings uiStrings[15], [14] and [13], in that order, by loadSettings, saveSettings and
     * refreshFormatCombo.
     */
    private static final String formatCommandFirst = StringDecoder.decode(unscrambleString(scrambleChars("")));
    private static final String formatCommandSecond = StringDecoder.decode(unscrambleString(scrambleChars("")));
    private static final String formatCommandThird = StringDecoder.decode(unscrambleString(scrambleChars("")));

    /**
     * A universal map of template strings.
     */
    private final static String[] uiStrings = new String[]{
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars("")),
        unscrambleString(scrambleChars(""))
    };

    /**
     * Opens the dialog on page 0, the general page.
     */
    public static boolean show(Frame window) {
        return showDialog(window, 0);
    }

    /**
     * Shows the dialog on the given page
     */
    public static boolean showDialog(Frame window, int position) {
        // Dialog is already open
        if (resultCode == 0) return true;
        // Load settings
        if (!loadSettings()) {
            // A failed load is reported as a cancel (2), and the dialog is not shown.
            resultCode = 2;
            return false;
        }
        // Marks the dialog as open. A second call made while the modal dialog is still up returns
        // true at the top instead of showing it again.
        resultCode = 0;
        // Initialize dialog
        if (dialog == null) {
            // Construction builds every control from the values just loaded and ends by calling
            // refreshControls itself.
            dialog = new OptionsDialog(window);
            if (RangeEvent.flag) {
                refreshControls();
            }
        } else {
            // A reused dialog may still show edits left over from an earlier Cancel, so its
            // controls are reset from the freshly loaded values.
            refreshControls();
        }
        // Page 3 is the credentials page. Opening there turns on the credential check in
        // saveSettings.
        if (position == 3) {
            isOrderProcess = true;
        }
        // selectPage also sets the list selection. That can fire valueChanged, which calls
        // selectPage again with the same index.
        dialog.selectPage(position);
        dialog.setLocationRelativeTo(window);
        // The dialog is modal, so this call blocks until OK or Cancel hides it or the window is
        // closed.
        dialog.setVisible(true);
        // Closed with the window's close control: the same as Cancel
        if (resultCode == 0) {
            isOrderProcess = false;
            resultCode = 2;
        }
        // true is returned even after a cancel. Callers read resultCode to tell OK (1) from cancel
        // (2).
        return true;
    }

    /* Private constructor */
    private OptionsDialog(Frame owner) {
        // The title comes from uiStrings[31], and the true argument makes the dialog modal, which
        // is what makes setVisible block in showDialog.
        super(owner, StringDecoder.decode(uiStrings[31]), true);
        // initialize reads the static values, which are already loaded because the constructor is
        // only reached from showDialog after loadSettings.
        initialize();
    }

    /* Reads settings to be used */
    private static boolean loadSettings() {
        // Load values of the general page
        modeCommand = PreferenceStore.modeCommandSetting().getValue();
        // Each setting object is looked up fresh on every load, so values changed in the store
        // since the last showing are picked up.
        amountValue = PreferenceStore.amountSetting().getValue();
        firstModeValue = PreferenceStore.firstModeSetting().getValue();
        secondModeValue = PreferenceStore.secondModeSetting().getValue();
        comboBValue = PreferenceStore.comboBSetting().getValue();
        checkAValue = PreferenceStore.checkASetting().getValue();
        checkDValue = PreferenceStore.checkDSetting().getValue();

        // Load values of the display page
        formatRadioValue = PreferenceStore.formatRadioSetting().getValue();
        panelDisabled = PreferenceStore.panelDisabledSetting().getValue();
        displayOption = PreferenceStore.displayOptionSetting().getValue();

        // Load format values
        usePscFormat = PreferenceStore.usePscFormatSetting().getValue();
        // The frame may have no settings or no report file. In either case the format values come
        // from the store instead.
        Settings base = SPVFrame.getSettings();
        // With PSC formatting on and a report file present, the format type and pattern are taken
        // from the report file rather than from the stored preferences.
        if (usePscFormat && base != null && base.getReportFile() != null) {
            ReportFile info = base.getReportFile();
            // Every branch of the switch below overwrites this key.
            String formatKey = "";
            // The report file's format maps FIRST to formatCommandFirst with type uiStrings[15],
            // SECOND to formatCommandSecond with [14], and anything else to formatCommandThird
            // with [13]. RangeEvent.flag decides whether a case stops or falls through into the
            // next one.
            switch (info.getFormatFirst()) {
                case FIRST:
                    formatKey = formatCommandFirst;
                    dateFormatType = uiStrings[15];
                    if (!RangeEvent.flag) break;
                case SECOND:
                    formatKey = formatCommandSecond;
                    dateFormatType = uiStrings[14];
                    if (!RangeEvent.flag) break;
                default:
                    formatKey = formatCommandThird;
                    dateFormatType = uiStrings[13];
            }
            // The pattern is looked up from the report file's value together with the key chosen
            // above, and the separator is taken from the same file.
            dateFormat = DateFormatFactory.patternAt(info.getValue(), formatKey);
            dateSeparatorValue = info.getDateSeparator();
            // When RangeEvent.flag is set, the stored format values replace those just taken from
            // the report file.
            if (RangeEvent.flag) {
                // Load values of the format page
                dateFormat = PreferenceStore.dateFormatSetting().getValue();
                dateSeparatorValue = PreferenceStore.dateSeparatorSetting().getValue();
                dateFormatType = PreferenceStore.dateFormatTypeSetting().getValue();
            }
        } else {
            // Without PSC formatting or a report file, all three format values come straight from
            // the store.
            dateFormat = PreferenceStore.dateFormatSetting().getValue();
            dateSeparatorValue = PreferenceStore.dateSeparatorSetting().getValue();
            dateFormatType = PreferenceStore.dateFormatTypeSetting().getValue();
        }

        // Load credentials
        userName = PreferenceStore.userNameSetting().getValue();
        serialValue = PreferenceStore.serialSetting().getValue();
        idValue = PreferenceStore.idSetting().getValue();
        passwordValue = PreferenceStore.passwordSetting().getValue();

        // Before the dialog is first built formatBox is still null, so this call does nothing.
        // Later loads rebuild the format samples.
        refreshFormatCombo();
        // No step above reports failure, so when it returns at all, this method returns true.
        return true;
    }

    /* Saves settings */
    private static boolean saveSettings() {
        // Read credentials
        userName = nameField.getText();
        serialValue = serialField.getText();
        // Integer.parseInt throws NumberFormatException on empty or non-digit text. Nothing here
        // catches it, so the save stops before any preference is written.
        idValue = Integer.parseInt(idField.getText());
        // Credentials are required when the dialog was opened on the credentials page
        if (isOrderProcess && (PreferenceStore.userNameSetting().isDefault() || userName.length() < 6 || serialValue.length() < 3)) {
            // Returning false makes the OK handler keep the dialog open with the edits in place.
            Logger.log(Logger.WARNING, uiStrings[37]);
            return false;
        }
        // A typed password is kept only while the checkbox is ticked. Otherwise the setting's
        // default is stored.
        if (passwordCheck.isSelected()) {
            // getPassword returns a char array, which is turned into a String for the store.
            passwordValue = new String(passwordField.getPassword());
            if (RangeEvent.flag) {
                passwordValue = PreferenceStore.passwordSetting().getDefault();
            }
        } else {
            passwordValue = PreferenceStore.passwordSetting().getDefault();
        }
        // Read values of the general page
        modeCommand = modeGroup.getSelection().getActionCommand();
        // Calculate selected mode
        if (modeCommand.equals(StringDecoder.decode(uiStrings[18]))) {
            // For the second mode radio, the unit combo decides the target. The unit decoded from
            // uiStrings[21] writes firstModeValue with command uiStrings[9]; the other unit writes
            // secondModeValue with uiStrings[8]. These commands are stored undecoded, which
            // matches the undecoded comparisons in refreshControls and buildGeneralPage.
            String selection = (String) unitCombo.getSelectedItem();
            String s = secondUnitAmount.getText();
            if (selection.equals(StringDecoder.decode(uiStrings[21]))) {
                // An empty count field counts as 1: "" gives 1, and "5" gives 5.
                firstModeValue = s.length() > 0 ? Integer.parseInt(s) : 1;
                modeCommand = uiStrings[9];
                if (RangeEvent.flag) {
                    secondModeValue = s.length() > 0 ? Integer.parseInt(s) : 1;
                    modeCommand = uiStrings[8];
                }
            } else {
                secondModeValue = s.length() > 0 ? Integer.parseInt(s) : 1;
                modeCommand = uiStrings[8];
            }
        }
        // This value is read before clamping. The clamp to 1..100 follows further down.
        amountValue = Integer.parseInt(amountField.getText());
        comboBValue = (String) comboB.getSelectedItem();
        checkAValue = checkA.isSelected();
        checkDValue = checkD.isSelected();
        // Read values of the display page
        formatRadioValue = optionGroup.getSelection().getActionCommand();
        panelDisabled = panelDisabledCheck.isSelected();
        displayOption = displayOptionCheck.isSelected();
        // Read format settings
        dateFormatType = formatRadioGroup.getSelection().getActionCommand();
        String formatType;
        selectType: {
            if (dateFormatType.equals(formatCommandFirst)) {
                formatType = uiStrings[15];
                if (!RangeEvent.flag) break selectType;
            }
            if (dateFormatType.equals(formatCommandSecond)) {
                formatType = uiStrings[14];
                if (RangeEvent.flag) {
                    formatType = uiStrings[13];
                }
            } else {
                formatType = uiStrings[13];
            }
        }
        // The type is written ahead of the other values. Every parse that can fail has already run
        // above this point.
        PreferenceStore.dateFormatTypeSetting().setValue(formatType);
        // The stored pattern is built from the combo's selected index and the chosen type, not
        // from the sample text shown.
        dateFormat = DateFormatFactory.patternAt(formatBox.getSelectedIndex(), formatType);
        dateSeparatorValue = (String) separatorCombo.getSelectedItem();
        usePscFormat = usePscFormatCheck.isSelected();
        // Validate values
        if (amountValue < 1) {
            amountValue = 1;
        } else if (amountValue > 100) {
            amountValue = 100;
        }
        // The mode counts only get a lower bound here: 0 or -2 become 1, and large values are kept
        // as they are.
        firstModeValue = firstModeValue < 1 ? 1 : firstModeValue;
        secondModeValue = secondModeValue < 1 ? 1 : secondModeValue;

        // Store values
        PreferenceStore.modeCommandSetting().setValue(modeCommand);
        PreferenceStore.amountSetting().setValue(amountValue);
        PreferenceStore.firstModeSetting().setValue(firstModeValue);
        PreferenceStore.secondModeSetting().setValue(secondModeValue);
        PreferenceStore.comboBSetting().setValue(comboBValue);
        PreferenceStore.checkASetting().setValue(checkAValue);
        PreferenceStore.checkDSetting().setValue(checkDValue);
        PreferenceStore.formatRadioSetting().setValue(formatRadioValue);

        PreferenceStore.dateFormatSetting().setValue(dateFormat);
        PreferenceStore.dateSeparatorSetting().setValue(dateSeparatorValue);
        PreferenceStore.usePscFormatSetting().setValue(usePscFormat);
        PreferenceStore.panelDisabledSetting().setValue(panelDisabled);
        PreferenceStore.displayOptionSetting().setValue(displayOption);
        // Save credentials data
        PreferenceStore.userNameSetting().setValue(userName);
        PreferenceStore.serialSetting().setValue(serialValue);
        PreferenceStore.idSetting().setValue(idValue);
        PreferenceStore.passwordSetting().setValue(passwordValue);
        return true;
    }

    /**
     * Responds to the dialog buttons and to the panel checkbox
     */
    public void actionPerformed(ActionEvent e) {
        // Commands are checked in order: cancel, OK, reset, then the panel checkbox. When
        // RangeEvent.flag is false, each matched branch returns after its work.
        String command = e.getActionCommand();
        // Check action command
        if (command.equals(cancelCommand)) {
            // Cancel button has been pressed
            isOrderProcess = false;
            // Hiding the dialog ends the modal wait in showDialog, which reads resultCode once
            // setVisible(true) returns.
            setVisible(false);
            resultCode = 2;
            if (!RangeEvent.flag) return;
        }
        if (command.equals(okCommand)) {
            // OK button has been pressed
            // Try to save the settings
            if (!saveSettings()) return;
            isOrderProcess = false;
            setVisible(false);
            // 1 tells the caller of showDialog that the settings were saved.
            resultCode = 1;
            if (!RangeEvent.flag) return;
        }
        if (command.equals(resetCommand)) {
            // Reset button has been pressed
            isOrderProcess = false;
            // Show confirmation dialog to ask whether it's global or local reset
            int answer = JOptionPane.showConfirmDialog(this, StringDecoder.decode(uiStrings[34]) + StringDecoder.decode(uiStrings[32]), StringDecoder.decode(uiStrings[33]), JOptionPane.YES_NO_CANCEL_OPTION);
            switch (answer) {
                case JOptionPane.YES_OPTION:
                    // Each resetSettings call also reloads every value and refreshes every
                    // control, so choosing Yes does that four times.
                    resetSettings(0);
                    resetSettings(1);
                    resetSettings(2);
                    resetSettings(3);
                    // Refresh panel
                    currentPage.revalidate();
                    currentPage.repaint();
                    if (RangeEvent.flag) {
                        resetSettings(pageIndex);
                        // Refresh panel
                        currentPage.revalidate();
                        currentPage.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    // refreshControls resets every page from the store, so unsaved edits on the
                    // other pages are discarded too, not only those on this page.
                    resetSettings(pageIndex);
                    // Refresh panel
                    currentPage.revalidate();
                    currentPage.repaint();
                    break;
                default:
                    break;
            }
            if (!RangeEvent.flag) return;
        }
        // The panel checkbox is created with this decoded caption. With no action command set, a
        // Swing button reports its text as its command, which is what this comparison relies on.
        if (command.equals(StringDecoder.decode(uiStrings[35]))) {
            updateRadioStates();
            // We should display warning
            if (panelDisabledCheck.isSelected()) {
                // The message is logged only when the checkbox has just been ticked, not when it
                // is cleared.
                Logger.log(Logger.INFO, uiStrings[36]);
            }
        }
    }

    /* Updates 'enable' state of 'Display' page radio buttons */
    private static void updateRadioStates() {
        // The display radios stay enabled only while the panel checkbox is clear.
        boolean state = !panelDisabledCheck.isSelected();
        radio1.setEnabled(state);
        radio2.setEnabled(state);
        radio3.setEnabled(state);
        radio4.setEnabled(state);
    }

    /* Switches to another page */
    private void selectPage(int pageNumber) {
        // Remove current page
        if (null != currentPage) {
            // The old page is removed so that the new page can take the same slot.
            getContentPane().remove(currentPage);
        }
        // Add new page
        pageIndex = pageNumber;
        // Page numbers map 0 to general, 1 to display, 2 to format and 3 to credentials, and
        // RangeEvent.flag decides fall-through. Any other number, such as -1 when the list has no
        // selection, matches no case, so the page just removed is added back.
        switch (pageIndex) {
            case 0:
                currentPage = generalPage;
                if (!RangeEvent.flag) break;
            case 1:
                currentPage = displayPage;
                if (!RangeEvent.flag) break;
            case 2:
                currentPage = formatPage;
                if (!RangeEvent.flag) break;
            case 3:
                currentPage = credentialsPage;
        }
        // uiStrings[1] is the layout constraint of the page slot, the same one initialize uses.
        getContentPane().add(currentPage, uiStrings[1]);
        // Mark the corresponding item in the list
        sectionList.setSelectedIndex(pageIndex);
        // Refresh panel
        currentPage.revalidate();
        currentPage.repaint();
    }

    /**
     * Responds to page selection changes.
     */
    public void valueChanged(ListSelectionEvent evt) {
        // getValueIsAdjusting is not checked, so a single click can run selectPage more than once.
        selectPage(sectionList.getSelectedIndex());
    }

    /* Reset selected options to their defaults. */
    private void resetSettings(int location) {
        // Locations follow the page numbers: 0 resets the general values, 1 the display values, 2
        // the date format and PSC flag, and 3 the credentials. RangeEvent.flag decides
        // fall-through. The separator and the format type are not reset in any case.
        switch (location) {
            case 0:
                PreferenceStore.modeCommandSetting().reset();
                PreferenceStore.amountSetting().reset();
                PreferenceStore.firstModeSetting().reset();
                PreferenceStore.secondModeSetting().reset();
                PreferenceStore.comboBSetting().reset();
                PreferenceStore.checkASetting().reset();
                PreferenceStore.checkDSetting().reset();
                if (!RangeEvent.flag) break;
            case 1:
                PreferenceStore.formatRadioSetting().reset();
                PreferenceStore.panelDisabledSetting().reset();
                PreferenceStore.displayOptionSetting().reset();
                if (!RangeEvent.flag) break;
            case 2:
                PreferenceStore.dateFormatSetting().reset();
                PreferenceStore.usePscFormatSetting().reset();
                if (!RangeEvent.flag) break;
            case 3:
                PreferenceStore.userNameSetting().reset();
                PreferenceStore.serialSetting().reset();
                PreferenceStore.idSetting().reset();
                PreferenceStore.passwordSetting().reset();
        }
        // Reload settings
        loadSettings();
        // Reset all controls
        refreshControls();
    }

    /* Sets the controls from the loaded values */
    private static void refreshControls() {
        // Reset values of the general page
        boolean useAmount = modeCommand.equals(StringDecoder.decode(uiStrings[10]));
        // The first radio is selected when modeCommand equals the decoded uiStrings[10], and the
        // second radio in every other case.
        firstRadio.setSelected(useAmount);
        secondRadio.setSelected(!useAmount);
        amountField.setText(Integer.toString(amountValue));
        // Set additional mode values
        if (modeCommand.equals(uiStrings[8])) {
            // In the uiStrings[8] mode the field shows secondModeValue; otherwise it shows
            // firstModeValue. The unit combo is set to the matching raw string.
            secondUnitAmount.setText(Integer.toString(secondModeValue));
            unitCombo.setSelectedItem(uiStrings[8]);
            if (RangeEvent.flag) {
                secondUnitAmount.setText(Integer.toString(firstModeValue));
                unitCombo.setSelectedItem(uiStrings[9]);
            }
        } else {
            secondUnitAmount.setText(Integer.toString(firstModeValue));
            unitCombo.setSelectedItem(uiStrings[9]);
        }
        // setSelectedItem picks the stored item from the combo's list.
        comboB.setSelectedItem(comboBValue);
        checkA.setSelected(checkAValue);
        checkD.setSelected(checkDValue);
        // Set the 'Display' page radios
        selectRadio: {
            // formatRadioValue picks a radio: decoded [12] selects radio2, [11] radio3, [16]
            // radio4, and any other value radio1. With RangeEvent.flag false, the first match
            // wins.
            if (formatRadioValue.equals(StringDecoder.decode(uiStrings[12]))) {
                radio2.setSelected(true);
                if (!RangeEvent.flag) break selectRadio;
            }
            if (formatRadioValue.equals(StringDecoder.decode(uiStrings[11]))) {
                radio3.setSelected(true);
                if (!RangeEvent.flag) break selectRadio;
            }
            if (formatRadioValue.equals(StringDecoder.decode(uiStrings[16]))) {
                radio4.setSelected(true);
                if (RangeEvent.flag) {
                    radio1.setSelected(true);
                }
            } else {
                radio1.setSelected(true);
            }
        }
        // Set dateformat
        String format = PreferenceStore.dateFormatTypeSetting().getValue();
        // The type is read from the store rather than from dateFormatType. A type that is none of
        // the three leaves all three radios unselected.
        firstFormatRadio.setSelected(format.equals(uiStrings[15]));
        secondFormatRadio.setSelected(format.equals(uiStrings[14]));
        thirdFormatRadio.setSelected(format.equals(uiStrings[13]));
        // -1 means no index is known, and then the default sample for the stored type is selected
        // instead.
        int selectedIndex = DateFormatFactory.selectedIndex();
        if (selectedIndex != -1) {
            formatBox.setSelectedIndex(selectedIndex);
            if (RangeEvent.flag) {
                String dateType = PreferenceStore.dateFormatTypeSetting().getValue();
                formatBox.setSelectedItem(DateFormatFactory.defaultSample(dateType));
            }
        } else {
            String dateType = PreferenceStore.dateFormatTypeSetting().getValue();
            formatBox.setSelectedItem(DateFormatFactory.defaultSample(dateType));
        }
        // Set separator
        String separator = PreferenceStore.dateSeparatorSetting().getValue();
        // The separator is also read from the store, not from dateSeparatorValue.
        separatorCombo.setSelectedItem(separator);
        // Reset values of the display page checkboxes
        panelDisabledCheck.setSelected(panelDisabled);
        // setSelected fires no ActionEvent, so actionPerformed never runs here. The radios'
        // enabled state is therefore updated directly.
        updateRadioStates();
        displayOptionCheck.setSelected(displayOption);

        // Reset values of credentials section
        nameField.setText(userName);
        serialField.setText(serialValue);
        idField.setText(Integer.toString(idValue));
        // A default password is shown as empty. The checkbox is ticked only for a non-empty
        // password, and an unticked box also removes the password row.
        if (PreferenceStore.passwordSetting().isDefault()) {
            passwordValue = "";
        }
        passwordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        // Adds or removes the password label and field to match the checkbox just set.
        updatePasswordFields();
    }

    /**
     * Initialize all the controls in the form
     */
    private void initialize() {
        // The dialog has a fixed size: 430 by 320 units, passed through ScaleUtil.scaleValue.
        setResizable(false);
        setSize((int) ScaleUtil.scaleValue(430.0F), (int) ScaleUtil.scaleValue(320.0F));
        // Initialize content panel for the dialog
        Vector listItems = new Vector();
        // The order of these entries must match the page numbers used by selectPage and
        // resetSettings.
        listItems.add(StringDecoder.decode(uiStrings[7]));
        listItems.add(StringDecoder.decode(uiStrings[6]));
        listItems.add(StringDecoder.decode(uiStrings[2]));
        listItems.add(StringDecoder.decode(uiStrings[4]));
        sectionList = new JList(listItems);
        JScrollPane sectionScroll = new JScrollPane(sectionList);
        // The preferred size of 120 by 40 sets the width of the list column on the left.
        sectionScroll.setPreferredSize(new Dimension(120, 40));
        sectionScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
        JLabel listTitle = new JLabel(StringDecoder.decode(uiStrings[3]));
        listTitle.setLabelFor(sectionList);
        contentPanel.add(listTitle);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        contentPanel.add(sectionScroll);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Add the required pages into the dialog
        buildPages();
        // The selection listener is not attached yet, so setting the list index here does not call
        // selectPage a second time.
        selectPage(0);
        // Create the buttons bar
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        // Create buttons
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container dialogPane = getContentPane();
        // uiStrings[5], [1] and [0] are the layout constraints for the list, the page slot and the
        // button bar. Adding currentPage again keeps it in the same slot.
        dialogPane.add(contentPanel, uiStrings[5]);
        dialogPane.add(currentPage, uiStrings[1]);
        dialogPane.add(buttonPanel, uiStrings[0]);
        // Add selection listener
        sectionList.addListSelectionListener(this);
        // Register OK button as default dialog button
        getRootPane().setDefaultButton(okButton);
        // Initialize all the controls
        refreshControls();
    }

    /* Creates all pages that constitute option panel */
    private void buildPages() {
        // Fields are widened by 1.3 where ScaleUtil asks for it. For example, if scaleValue(220)
        // gives 220, the row width is 286 instead of 220.
        double scaleFactor = (ScaleUtil.needsWideFields()) ? 1.3 : 1.0;
        // Initialize default dimensions
        Dimension panelSize = new Dimension((int) (ScaleUtil.scaleValue(220.0F) * scaleFactor), 30);
        // The vertical gap placed under each page header.
        int gap = 12;
        // Create all pages
        buildGeneralPage(panelSize, gap);
        buildDisplayPage(panelSize, gap);
        buildFormatPage(panelSize, gap);
        buildCredentialsPage(panelSize, gap);
    }

    /* Builds credentials page */
    private void buildCredentialsPage(Dimension size, int gap) {
        credentialsPage = createPanel();
        // Initialize containers
        int labelSize = (int) ScaleUtil.scaleValue(65.0F);
        int fieldSize = (int) ScaleUtil.scaleValue(160.0F);
        int topSize = (int) ScaleUtil.scaleValue(150.0F);
        int strutSize = (int) ScaleUtil.scaleValue(15.0F);
        // Labels go into textPanel and fields into valuePanel, side by side in topPanel. Struts of
        // strutSize between labels and default gaps between fields keep the rows aligned.
        textPanel = new BasePanel(new Dimension(labelSize, topSize), BoxLayout.Y_AXIS);
        valuePanel = new BasePanel(new Dimension(fieldSize, topSize), BoxLayout.Y_AXIS);
        topPanel = new BasePanel(new Dimension(size.width, 200), BoxLayout.X_AXIS);
        // Create credentials page components
        textPanel.addComponent(ScaleUtil.createVStrut((int) ScaleUtil.scaleValue(4.0F)));
        textPanel.addLabel(StringDecoder.decode(uiStrings[48]));
        textPanel.addComponent(ScaleUtil.createVStrut(strutSize));
        nameField = new InputField(this, null);
        valuePanel.addComponent(nameField);
        valuePanel.addComponent(ScaleUtil.createDefaultVGap());
        textPanel.addLabel(StringDecoder.decode(uiStrings[45]));
        textPanel.addComponent(ScaleUtil.createVStrut(strutSize));
        serialField = new InputField(this, null);
        valuePanel.addComponent(serialField);
        valuePanel.addComponent(ScaleUtil.createDefaultVGap());
        textPanel.addLabel(StringDecoder.decode(uiStrings[47]));
        textPanel.addComponent(ScaleUtil.createVStrut(strutSize));
        idField = new InputField(this, null);
        valuePanel.addComponent(idField);
        valuePanel.addComponent(ScaleUtil.createDefaultVGap());
        // Initialize password field
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);
        passwordCheck = new JCheckBox(StringDecoder.decode(uiStrings[46]));
        passwordCheck.addActionListener(new PasswordToggleListener(this));
        // Add password label
        passwordLabel = new JLabel(StringDecoder.decode(uiStrings[49]) + uiStrings[17]);
        // The label and field columns are placed side by side in the row panel.
        topPanel.addComponent(textPanel);
        topPanel.addComponent(valuePanel);
        // Layout panel
        credentialsPage.addComponents(new Component[]{
            createLabel(StringDecoder.decode(uiStrings[4])), Box.createVerticalStrut(gap),
            topPanel, passwordCheck
        });
    }

    /* Updates details pane elements according to state of checkbox */
    private static void updatePasswordFields() {
        // add appends the password row to the end of each column. Adding a component that is
        // already there just moves it, so repeated calls do not duplicate it.
        if (passwordCheck.isSelected()) {
            // Add fields to the panel
            textPanel.addComponent(passwordLabel);
            valuePanel.addComponent(passwordField);
            if (RangeEvent.flag) {
                textPanel.remove(passwordLabel);
                valuePanel.remove(passwordField);
            }
        } else {
            // Remove fields from the panel
            textPanel.remove(passwordLabel);
            valuePanel.remove(passwordField);
        }
        // Removing a component that is not in the panel does nothing. Both the column and its
        // enclosing row are laid out again.
        textPanel.revalidate();
        textPanel.repaint();
        topPanel.revalidate();
        topPanel.repaint();
    }

    /* Builds General Settings page */
    private void buildGeneralPage(Dimension size, int gap) {
        // Initialize components
        generalPage = createPanel();
        // Five horizontal rows of the same size make up the general page.
        BasePanel firstPanel = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel secondPanel = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel thirdPanel = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel fourthPanel = new BasePanel(size, BoxLayout.X_AXIS);
        BasePanel fifthPanel = new BasePanel(size, BoxLayout.X_AXIS);
        // First row: amount
        firstRadio = firstPanel.addRadioButton(StringDecoder.decode(uiStrings[10]), modeCommand.equals(StringDecoder.decode(uiStrings[10])));
        firstRadio.setText(firstRadio.getText() + uiStrings[17]);
        firstPanel.addLabel(StringDecoder.decode(uiStrings[19]));
        // 1 and 100 here match the bounds to which saveSettings clamps amountValue.
        amountField = firstPanel.addNumberField(Integer.toString(amountValue), 1, 100, 3);
        firstPanel.addLabel(StringDecoder.decode(uiStrings[25]));
        // Lay the row out horizontally
        firstPanel.setLayout(new BoxLayout(firstPanel, BoxLayout.X_AXIS));
        // Second row: mode with a unit
        if (firstModeValue < 1) firstModeValue = 0;
        if (secondModeValue < 1) secondModeValue = 0;
        // The second radio starts selected for either unit mode, uiStrings[9] or [8], compared
        // undecoded.
        secondRadio = secondPanel.addRadioButton(StringDecoder.decode(uiStrings[18]), modeCommand.equals(uiStrings[9]) || modeCommand.equals(uiStrings[8]));
        secondRadio.setText(secondRadio.getText() + uiStrings[17]);
        secondPanel.addLabel(StringDecoder.decode(uiStrings[28]));
        // Initialize unit combo
        Vector items = new Vector();
        items.add(StringDecoder.decode(uiStrings[21]));
        items.add(StringDecoder.decode(uiStrings[20]));
        String countText = "";
        String suffix = "";
        // The uiStrings[8] mode shows secondModeValue with unit [20]. Any other mode shows
        // firstModeValue with unit [21], the same pairing that saveSettings uses when storing.
        if (modeCommand.equals(uiStrings[8])) {
            countText = Integer.toString(secondModeValue);
            suffix = StringDecoder.decode(uiStrings[20]);
            if (RangeEvent.flag) {
                countText = Integer.toString(firstModeValue);
                suffix = StringDecoder.decode(uiStrings[21]);
            }
        } else {
            countText = Integer.toString(firstModeValue);
            suffix = StringDecoder.decode(uiStrings[21]);
        }
        secondUnitAmount = secondPanel.addNumberField(countText, 1, 100, 3);
        // Add spacer
        secondPanel.addLabel(" ");
        unitCombo = secondPanel.addComboBox(items, suffix);
        unitCombo.addItemListener(new ComboListener(this));
        // Set mode radios
        boolean state = modeCommand.equals(StringDecoder.decode(uiStrings[10]));
        // The two radios are set explicitly before grouping, so that exactly one is on even when
        // modeCommand matched neither test above.
        firstRadio.setSelected(state);
        secondRadio.setSelected(!state);
        // Form radio buttons set
        modeGroup = new ButtonGroup();
        // Both radios join one group, so selecting one clears the other.
        modeGroup.add(firstRadio);
        modeGroup.add(secondRadio);
        // Third row: checkbox
        checkD = thirdPanel.addCheckBox(StringDecoder.decode(uiStrings[30]), checkDValue);
        // Fourth row: combo box
        Vector items2 = new Vector();
        // The two options of the second combo. The stored comboBValue becomes the initial
        // selection.
        items2.add(StringDecoder.decode(uiStrings[27]));
        items2.add(StringDecoder.decode(uiStrings[24]));
        fourthPanel.addLabel(StringDecoder.decode(uiStrings[26]));
        comboB = fourthPanel.addComboBox(items2, comboBValue);
        fourthPanel.addLabel(StringDecoder.decode(uiStrings[29]));
        // Fifth row: checkbox
        checkA = fifthPanel.addCheckBox(StringDecoder.decode(uiStrings[23]), checkAValue);
        // Layout page
        generalPage.addComponents(new Component[]{
            createLabel(StringDecoder.decode(uiStrings[22])),
            Box.createVerticalStrut(gap),
            firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel
        });
    }

    /* Builds the display page */
    private void buildDisplayPage(Dimension size, int gap) {
        // RangeEvent.flag is read once and used for the whole choice below.
        boolean flag = RangeEvent.flag;
        displayPage = createPanel();
        BasePanel firstPanel = new BasePanel(size, BoxLayout.X_AXIS);
        // Init radio names
        String firstChoice = StringDecoder.decode(uiStrings[39]);
        String secondChoice = StringDecoder.decode(uiStrings[12]);
        String thirdChoice = StringDecoder.decode(uiStrings[11]);
        String fourthChoice = StringDecoder.decode(uiStrings[16]);
        // Set selected choice
        String imageName = "";
        // The image name follows the current choice: first gives no name, second firstValue, third
        // secondValue, fourth thirdValue. When nothing matches, the name stays empty.
        selectImage: {
            if (formatRadioValue.equals(firstChoice)) {
                imageName = "";
                if (!flag) break selectImage;
            }
            if (formatRadioValue.equals(secondChoice)) {
                imageName = firstValue;
                if (!flag) break selectImage;
            }
            if (formatRadioValue.equals(thirdChoice)) {
                imageName = secondValue;
                if (!flag) break selectImage;
            }
            if (formatRadioValue.equals(fourthChoice)) imageName = thirdValue;
        }
        // The icon is loaded from the data directory plus uiStrings[40].
        imageLabel = firstPanel.addImageLabel(imageName, new ImageIcon(ScaleUtil.getDataDir() + uiStrings[40]));
        // Create radio buttons
        radio1 = firstPanel.addRadioButton(firstChoice, formatRadioValue.equals(firstChoice));
        radio2 = firstPanel.addRadioButton(secondChoice, formatRadioValue.equals(secondChoice));
        radio3 = firstPanel.addRadioButton(thirdChoice, formatRadioValue.equals(thirdChoice));
        radio4 = firstPanel.addRadioButton(fourthChoice, formatRadioValue.equals(fourthChoice));
        // Add radio buttons to radio group
        optionGroup = new ButtonGroup();
        optionGroup.add(radio1);
        optionGroup.add(radio2);
        optionGroup.add(radio3);
        optionGroup.add(radio4);
        // Add listeners
        radio1.addActionListener(new FirstRadioListener(this));
        radio2.addActionListener(new SecondRadioListener(this));
        radio3.addActionListener(new ThirdRadioListener(this));
        radio4.addActionListener(new FourthRadioListener(this));
        // Create checkbox
        BasePanel secondPanel = new BasePanel(size, BoxLayout.X_AXIS);
        // This caption is the command matched in actionPerformed, which is why the dialog itself
        // is added as the checkbox's listener.
        panelDisabledCheck = secondPanel.addCheckBox(StringDecoder.decode(uiStrings[35]), panelDisabled);
        panelDisabledCheck.addActionListener(this);
        // Create checkbox
        BasePanel thirdPanel = new BasePanel(size, BoxLayout.X_AXIS);
        displayOptionCheck = thirdPanel.addCheckBox(StringDecoder.decode(uiStrings[38]), displayOption);
        // Layout page
        displayPage.addComponents(new Component[]{
            createLabel(StringDecoder.decode(uiStrings[41])),
            Box.createVerticalStrut(gap),
            imageLabel, radio1, radio2, radio3, radio4, secondPanel, thirdPanel
        });
    }

    /* Builds Format page. */
    private void buildFormatPage(Dimension size, int gap) {
        formatPage = createPanel();
        // Create components
        formatPage.add(createLabel(StringDecoder.decode(uiStrings[2])));
        formatPage.add(Box.createVerticalStrut(gap));
        // Create 'Date format type' radios
        formatPage.addLabel(StringDecoder.decode(uiStrings[43]));
        // The radios start unselected. refreshControls selects one of them from the stored type.
        firstFormatRadio = formatPage.addRadioButton(formatCommandFirst, false);
        secondFormatRadio = formatPage.addRadioButton(formatCommandSecond, false);
        thirdFormatRadio = formatPage.addRadioButton(formatCommandThird, false);
        // Add listener to radios
        FormatRadioListener formatListener = new FormatRadioListener(this);
        firstFormatRadio.addActionListener(formatListener);
        secondFormatRadio.addActionListener(formatListener);
        thirdFormatRadio.addActionListener(formatListener);
        // Group radios
        formatRadioGroup = new ButtonGroup();
        formatRadioGroup.add(firstFormatRadio);
        formatRadioGroup.add(secondFormatRadio);
        formatRadioGroup.add(thirdFormatRadio);
        // Create combo box with date format
        String value = PreferenceStore.dateFormatSetting().getValue();
        String separator = PreferenceStore.dateSeparatorSetting().getValue();
        // Samples are built for the current date and the stored type. refreshFormatCombo rebuilds
        // them when the type changes.
        Vector items = DateFormatFactory.samples(Calendar.getInstance().getTime(), PreferenceStore.dateFormatTypeSetting().getValue());
        BasePanel firstPanel = new BasePanel(size, BoxLayout.X_AXIS);
        formatBox = firstPanel.addComboBox(items, value);
        // Create date separator box
        BasePanel secondPanel = new BasePanel(size, BoxLayout.X_AXIS);
        secondPanel.addLabel(uiStrings[44]);
        // SeparatorListener receives the separator that was stored when the page was built.
        separatorCombo = secondPanel.addComboBox(StringDecoder.dateSeparators, separator);
        separatorCombo.addItemListener(new SeparatorListener(this, separator));
        // The separator row is added before the format row, so the separator combo appears above
        // the format samples.
        formatPage.add(secondPanel);
        formatPage.add(firstPanel);
        formatPage.add(Box.createVerticalStrut(gap));
        // Create 'use PSC formatting' checkbox
        BasePanel fourthPanel = new BasePanel(size, BoxLayout.X_AXIS);
        // The checkbox itself is added to the page. When it is ticked, loadSettings takes the
        // format from the report file.
        usePscFormatCheck = fourthPanel.addCheckBox(uiStrings[42], usePscFormat);
        // Assemble all components
        formatPage.add(usePscFormatCheck);
    }

    /* Support method used to return new options page */
    private BasePanel createPanel() {
        // Every page is a vertical panel of 240 by 200 with a 25-pixel top margin.
        BasePanel page = new BasePanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return page;
    }

    /**
     * Support method used to reduce the number of code lines
     *
     * @param command The action command string for the button
     * @return A JButton that is ready for use
     */
    private JButton createButton(String command) {
        // Caption and action command are the same string, which actionPerformed relies on.
        JButton button = new JButton(command);
        button.setActionCommand(command);
        button.addActionListener(this);
        return button;
    }

    /**
     * Support method used to return a JLabel with unified font settings
     *
     * @param text The text of the label
     * @return A JLabel that is ready for use
     */
    private JLabel createLabel(String text) {
        // Same font family and size as the default label font, but bold.
        JLabel label = new JLabel(text);
        label.setFont(
                new Font(label.getFont().getName(),
                        Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /* Refreshes format combo box to match settings */
    private static void refreshFormatCombo() {
        // If not initialized yet, then do not try to refresh the box
        if (null != formatBox) {
            // The type comes from the selected radio: first gives uiStrings[15], second [14], and
            // anything else [13]. RangeEvent.flag decides whether the first match stops the
            // choice.
            String type;
            selectType: {
                if (firstFormatRadio.isSelected()) {
                    type = uiStrings[15];
                    if (!RangeEvent.flag) break selectType;
                }
                if (secondFormatRadio.isSelected()) {
                    type = uiStrings[14];
                    if (RangeEvent.flag) {
                        type = uiStrings[13];
                    }
                } else {
                    type = uiStrings[13];
                }
            }
            // Save currently selected index
            int index = formatBox.getSelectedIndex();
            // The index is saved first because removeAllItems clears the selection.
            formatBox.removeAllItems();
            // The new samples are built for today's date and the type chosen above.
            Iterator<String> iter = DateFormatFactory.samples(Calendar.getInstance().getTime(), type).iterator();
            fill: {
                // When RangeEvent.flag is false, every sample is added before the selection is
                // restored.
                while (iter.hasNext()) {
                    String item = iter.next();
                    formatBox.addItem(item);
                    if (RangeEvent.flag) break fill;
                }
                // Set selected item index
                if (index != -1) {
                    // The earlier index is restored and the method returns. When there was no
                    // earlier selection, the default sample for the type is selected instead.
                    formatBox.setSelectedIndex(index);
                    if (!RangeEvent.flag) return;
                }
            }
            // Select the format
            formatBox.setSelectedItem(DateFormatFactory.defaultSample(type));
        }
    }

    /**
     * Put all password fields into the right states
     */
    static void refreshPasswordVisibility() {
        // A package-level entry point, so that other code can re-sync the password row with its
        // checkbox.
        updatePasswordFields();
    }

    /**
     * Get the value of the second mode
     */
    static int getSecondaryCount() {
        // Returns the value from the last load or save, not the field's current text.
        return secondModeValue;
    }

    /**
     * Get the field holding the mode value
     */
    static AmountField getSecondaryField() {
        // One field for both units. Its text is what saveSettings parses.
        return secondUnitAmount;
    }

    /**
     * Get the value of the first mode
     */
    static int getPrimaryCount() {
        // Returns the value from the last load or save, not the field's current text.
        return firstModeValue;
    }

    /**
     * Get the image label of the display page
     */
    static JLabel getImageLabel() {
        // null until the display page has been built.
        return imageLabel;
    }

    /**
     * Get the first radio option value
     */
    static String getFirstValue() {
        return firstValue;
    }

    /**
     * Get the second radio option value
     */
    static String getSecondValue() {
        return secondValue;
    }

    /**
     * Get the third radio option value
     */
    static String getThirdValue() {
        return thirdValue;
    }

    /**
     * Provide outer classes with an access to dateformat list reloading
     */
    static void reloadFormatCombo() {
        refreshFormatCombo();
    }

    /**
     * Provide access to the date separator combo
     */
    static JComboBox getSeparatorCombo() {
        // null until the format page has been built.
        return separatorCombo;
    }

    /**
     * Return default dimension for the input fields of the options dialog
     */
    static Dimension getDefaultFieldSize() {
        // The same Dimension object is returned on every call.
        return defaultFieldSize;
    }

    /**
     * Returns the string's characters as a new array. Only a one-character string is changed here,
     * with its single character XORed with 0x5c.
     */
    private static char[] scrambleChars(String str) {
        char[] lettersArray = str.toCharArray();
        // Single characters are additionally masked
        if (lettersArray.length == 1) {
            lettersArray[0] ^= 0x5c;
        }
        return lettersArray;
    }

    /**
     * Works in place on the given array: each character is XORed with a mask picked by its
     * position modulo 5, then the array is turned into an interned String. For example, position 7
     * gives 7 % 5 = 2, so the mask is 70.
     */
    private static String unscrambleString(char[] charArray) {
        int i = 0;
        int j = charArray.length;
        do {
            if (i >= j) {
                // intern makes equal results share one instance. Comparisons elsewhere still use
                // equals.
                return new String(charArray).intern();
            }
            int ch = charArray[i];
            switch (i % 5) {
                // The default branch covers remainder 4, the one value the listed cases leave out.
                default:
                    ch ^= 92;
                    break;
                case 0:
                    ch ^= 57;
                    break;
                case 1:
                    ch ^= 71;
                    break;
                case 2:
                    ch ^= 70;
                    break;
                case 3:
                    ch ^= 3;
                    break;
            }
            // The caller's array is overwritten with the unmasked characters.
            charArray[i] = (char) ch;
            i++;
        } while (true);
    }
}
