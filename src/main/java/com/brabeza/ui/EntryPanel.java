/*
 * Builds one Swing panel where the user first picks an entry kind (planned, real or both) with
 * radio buttons, then fills a form for that kind, which is turned into a record through
 * RecordBuilder. Nearly all state is static and shared: the constructor stores itself in instance
 * and creates the sub-panels, and setMode clears the shared rows, lays out the form for
 * currentMode and rebuilds the button bar. actionPerformed drives the screens: Next in selection
 * mode switches mode, Next in a form calls submit and, on success, restart; Back returns to
 * selection. The public flag makes the mode switches fall through into later cases. The
 * constructor must run before any static method that touches instance or the buttons.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.Unit;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.ScaleUtil;

/**
 * User interface for entering new transactions and real transactions.
 */
public class EntryPanel extends BasePanel implements ActionListener {

  /**
   * What mode the UI is in. MODE_SELECTION = the initial screen that has the radio buttons. MODE_SCHEDULED = in the
   * screen for a planned todo transaction. MODE_REAL = in the screen for a real transaction that has already happened.
   */
  private static final int MODE_SELECTION = 0;
  private static final int MODE_SCHEDULED = 1;
  private static final int MODE_REAL = 2;
  /**
   * Form that combines a second date with an offset amount; it is listed last in setMode and
   * submit, so with flag set the earlier cases fall through into it.
   */
  private static final int MODE_BOTH = 3;
  public static int initialMode = MODE_REAL;
  /**
   * actionPerformed compares incoming action commands and the selected radio button's command
   * against these strings, so each must stay distinct from the others.
   */
  private static final String COMMAND_PLANNED = StringDecoder.decode(xorDecode(toXorChars("")));
  private static final String COMMAND_REAL = StringDecoder.decode(xorDecode(toXorChars("")));
  private static final String COMMAND_BOTH = StringDecoder.decode(xorDecode(toXorChars("")));
  private static final String COMMAND_BACK = StringDecoder.decode(xorDecode(toXorChars("")));
  private static final String COMMAND_NEXT = StringDecoder.decode(xorDecode(toXorChars("")));
  private static final String COMMAND_HELP = StringDecoder.decode(xorDecode(toXorChars("")));
  // Dropdown box-related constants.
  private static final String FIRST_UNIT = StringDecoder.decode(xorDecode(toXorChars("")));
  private static final String DEFAULT_UNIT = StringDecoder.decode(xorDecode(toXorChars("")));
  private static final String THIRD_UNIT = StringDecoder.decode(xorDecode(toXorChars("")));
  private static final String FOURTH_UNIT = StringDecoder.decode(xorDecode(toXorChars("")));
  private static final String FIFTH_UNIT = StringDecoder.decode(xorDecode(toXorChars("")));
  /**
   * clearFields restores this text on every setMode and after each successful submit;
   * setPrimaryLabel can swap in the alternate text.
   */
  private static final String SUBMIT_LABEL = StringDecoder.decode(xorDecode(toXorChars("")));
  private static final String SUBMIT_ALTERNATE_LABEL = StringDecoder.decode(xorDecode(toXorChars("")));
  private static Vector<String> units = new Vector<String>();
  /**
   * Set by the constructor; every static layout method adds to and removes from this panel, so a
   * constructor call must come first.
   */
  private static EntryPanel instance = null;
  private static BasePanel selectionPanel = null; // Panel that contains the initial radio buttons.
  private static BasePanel scheduledPanel = null; // Panel that contains the entry fields.
  private static BasePanel realPanel = null; // Panel that contains the entry fields.
  private static BasePanel bothPanel = null; // Panel for both upcoming and real transactions.
  private static BasePanel buttonPanel = null; // Panel that contains the buttons.
  /**
   * Replaced by each layout method; submit and actionPerformed read the selection from whichever
   * group was built last.
   */
  private static ButtonGroup buttonGroup = null;
  private static JButton nextButton = null; // Confirm button.
  private static JButton backButton = null; // Back button.
  private static JButton helpButton = null; // Help button.
  private static JButton submitButton = null; // Submit button.
  private static Account targetAccount = null; // Account that will be credited.
  /**
   * Decides which layout setMode builds, which buttons rebuildButtons shows and which branch
   * submit runs.
   */
  private static int currentMode = MODE_SELECTION;
  private static Dimension rowSize = new Dimension(680, 22);
  private static BasePanel dateRow = null;
  private static BasePanel captionRow = null;  // Used by the radiobuttons for first item (scheduled or real).
  private static BasePanel firstOptionRow = null;  // Used by the second radiobutton option.
  private static BasePanel secondOptionRow = null; // Used by the third radiobutton option.
  private static BasePanel actionRow = null;  // Used for the action button
  private static BasePanel titleRow = null;  // Used for the title
  /**
   * Both date fields are created once in the constructor and reused on every rebuild, so their
   * text survives mode changes until reset runs.
   */
  private static DateField dateField = null;
  private static DateField secondDateField = null;
  /**
   * Replaced by each form layout; in the scheduled form secondValueField holds end-date text that
   * submit parses as a date, not as an amount.
   */
  private static AmountField firstValueField = null;  // Amount field used by the first radiobutton option.
  private static AmountField secondValueField = null; // Field used by the second radiobutton option.
  /**
   * Starts as an empty combo, so the item-count check in reset works before any form has been laid
   * out.
   */
  private static JComboBox unitCombo = new JComboBox(); // Unit selection.
  /**
   * Recreated on every setMode, so the shown pattern follows the current date format.
   */
  private static JLabel datePatternLabel = null;
  private static JLabel secondDatePatternLabel = null;
  private static final Dimension LABEL_SIZE = new Dimension((int) ScaleUtil.scaleValue(180f), 22);
  private static final Dimension BUTTON_SIZE = new Dimension((int) ScaleUtil.scaleValue(60f), 22);
  private static final Dimension spacer = new Dimension(0, 3);
  /**
   * When true, the switch cases in setMode and submit and the steps in actionPerformed run on into
   * later cases instead of stopping; each method copies it into a local at entry.
   */
  public static boolean flag;
  /**
   * Looked up by fixed index across the class (0 to 23), so reordering entries shifts labels,
   * option commands and warnings; some uses pass an entry through StringDecoder.decode and others
   * use it directly.
   */
  private static final String[] messages = {
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
  };

  static {
    // Adding order fixes each unit's combo index: FIRST_UNIT is 0, DEFAULT_UNIT is 1, and so on up
    // to 4.
    units.add(FIRST_UNIT);
    units.add(DEFAULT_UNIT);
    units.add(THIRD_UNIT);
    units.add(FOURTH_UNIT);
    units.add(FIFTH_UNIT);
  }

  public EntryPanel(Dimension dimension, int fontSize, int fontStyle) {
    super(dimension, fontSize, fontStyle);
    // The selection panel gets a fixed width of 1000 with the given height; the three form panels
    // use the full given dimension.
    selectionPanel = new BasePanel(new Dimension(1000, (int) dimension.getHeight()), fontSize, fontStyle);
    scheduledPanel = new BasePanel(dimension, fontSize, fontStyle);
    realPanel = new BasePanel(dimension, fontSize, fontStyle);
    bothPanel = new BasePanel(dimension, fontSize, fontStyle);
    // Must be assigned before buildUi, because buildUi calls refresh, and setMode calls
    // instance.setVisible and instance.add.
    instance = this;
    dateField = new DateField(this, null);
    secondDateField = new DateField(this, null);
    buildUi();
  }

  /**
   * Creates the shared rows and the bar buttons, then shows the selection screen. The rows,
   * buttonPanel and submitButton must exist before refresh, because setMode clears the rows,
   * clearFields sets the submit text and rebuildButtons refills buttonPanel.
   */
  private void buildUi() {
    dateRow = new BasePanel(rowSize, 0);
    captionRow = new BasePanel(rowSize, 0);
    firstOptionRow = new BasePanel(rowSize, 0);
    secondOptionRow = new BasePanel(rowSize, 0);
    actionRow = new BasePanel(rowSize, 0);
    titleRow = new BasePanel(rowSize, 0);
    nextButton = ScaleUtil.createButton(COMMAND_NEXT, this);
    buttonPanel = new BasePanel(rowSize, 0);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    // The submit button takes an ActionAdapter built from this panel and SUBMIT_LABEL, instead of
    // being registered with this listener directly like the other buttons.
    ActionAdapter listener = new ActionAdapter(this, SUBMIT_LABEL);
    submitButton = new JButton(listener);
    helpButton = ScaleUtil.createButton(COMMAND_HELP, this);
    backButton = ScaleUtil.createButton(COMMAND_BACK, this);
    currentMode = MODE_SELECTION;
    refresh();
    // These two adds come after rebuildButtons has already filled buttonPanel, so they append to
    // the end of the bar it built.
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));  // Spacer.
    buttonPanel.add(helpButton);
  }

  /**
   * Returns a string of the currently selected date pattern, minus the actual date. It is used to display to the user
   * what date format is expected.
   *
   * @return String with the date format.
   */
  private static String datePattern() {
    // For example, a format pattern of dd/MM/yyyy is lowercased to dd/mm/yyyy and wrapped between
    // messages[17] and messages[16].
    String pattern = DateFormatFactory.getDateFormat().toPattern();
    return messages[17] + pattern.toLowerCase() + messages[16];
  }

  private static void refresh() {
    // Rebuilds the screen for whatever mode is current, without changing it.
    setMode(currentMode);
  }

  /**
   * Sets the UI behavior for the different modes the UI can be in. Understands MODE_SELECTION, MODE_SCHEDULED,
   * MODE_REAL, and MODE_BOTH.
   */
  public static void setMode(int mode) {
    boolean flag = EntryPanel.flag;
    currentMode = mode;
    instance.setVisible(false);  // Panel won't become visible if we don't hide it first.
    // Everything is removed and then re-added below, so repeated calls never stack old panels.
    instance.removeAll();
    String pattern = DateFormatFactory.getDateFormat().toPattern();
    // New labels are made on each call because a Swing component has only one parent, and the rows
    // that held the old labels were just cleared.
    datePatternLabel = new JLabel(messages[17] + pattern.toLowerCase() + messages[16]);
    secondDatePatternLabel = new JLabel(messages[17] + pattern.toLowerCase() + messages[16]);
    // The rows are shared by all mode panels; adding a row to a new panel takes it out of the old
    // one, so each layout first empties them and then fills them for itself.
    titleRow.removeAll();
    dateRow.removeAll();
    captionRow.removeAll();
    firstOptionRow.removeAll();
    secondOptionRow.removeAll();
    actionRow.removeAll();
    // Resets only the submit label and ModelHolder; the text in the entry fields is cleared by
    // reset, not here.
    clearFields();
    // With flag false exactly one layout runs. With flag true every later case runs too; for
    // example, MODE_REAL runs layoutAmountOption and then layoutBothOption, both appending to the
    // shared rows.
    switch (mode) {
      case MODE_SELECTION:
        layoutSelection();
        if (!flag) {
          break;
        }
      case MODE_SCHEDULED:
        layoutDateOption();
        if (!flag) {
          break;
        }
      case MODE_REAL:
        layoutAmountOption();
        if (!flag) {
          break;
        }
      case MODE_BOTH:
        layoutBothOption();
    }
    // Runs after the layout because the layouts add and remove the back button; rebuildButtons
    // then clears the bar and refills it for currentMode.
    rebuildButtons();
    instance.add(buttonPanel);
    instance.setVisible(true);  // Make the panel visible again after we refresh.
  }

  /**
   * Parses the argument and returns a Date object. Checks if a date can be parsed, and stores that Date if it can.
   *
   * @param value String value of the date.
   * @return Date parsed from the date string.
   */
  private Date parseDate(String value) {
    // A null or empty value is logged through messages[15] and returns null; callers treat null as
    // invalid input and move focus to the field.
    if (null == value || 0 == value.length()) {
      Logger.logError(StringDecoder.decode(messages[15]));
      return null;
    }
    SimpleDateFormat df = DateFormatFactory.getDateFormat();
    // Non-lenient parsing rejects out-of-range parts; for example, a day of 32 fails instead of
    // rolling into the next month.
    df.setLenient(false);
    Date date = null;
    try {
      date = df.parse(value);
    } catch (ParseException pe) {
      // On a parse failure the error is logged and date stays null, so failures and empty input
      // give the caller the same result.
      Logger.logError(StringDecoder.decode(messages[15]));
    }
    return date;
  }

  /**
   * Resets the submit button text and the held value.
   */
  private static void clearFields() {
    submitButton.setText(SUBMIT_LABEL);
    ModelHolder.setValue("");
  }

  public static void checkPreferences() {
    // Opens the options dialog on tab or page 3 when the store reports unset or holds an empty
    // value, after logging a warning with messages[23].
    if (PreferenceStore.getInstance().isUnset()
        || PreferenceStore.getInstance().getValue().equals("")) {
      Logger.log(Logger.WARNING, messages[23]);
      OptionsDialog.showDialog(SPVFrame.mainFrame, 3);
    }
  }

  /**
   * Builds the start screen: a title row with the project name in bold, an italic caption, and
   * three radio buttons whose commands actionPerformed checks when Next is pressed.
   */
  private static void layoutSelection() {
    selectionPanel.removeAll();
    titleRow.addText(StringDecoder.decode(messages[9]));
    titleRow.addSeparator();
    Font titleFont = titleRow.getFont();
    // The bold and italic fonts keep the title row's font name and size and change only the style.
    Font boldFont = new Font(titleFont.getName(), Font.BOLD, titleFont.getSize());
    String titleText = SPVFrame.getProject().getName();
    FontLabel titleLabel = new FontLabel(titleText, LABEL_SIZE, boldFont);
    titleRow.addLabel(titleLabel);

    Font italicFont = new Font(titleFont.getName(), Font.ITALIC, titleFont.getSize());
    FontLabel captionLabel = new FontLabel(StringDecoder.decode(messages[3]), LABEL_SIZE, italicFont);
    dateRow.addLabel(captionLabel);
    JRadioButton plannedButton = captionRow.addRadioButton(COMMAND_PLANNED, false);
    JRadioButton realButton = firstOptionRow.addRadioButton(COMMAND_REAL, false);

    JRadioButton bothButton = secondOptionRow.addRadioButton(COMMAND_BOTH, false);

    // A new group is made because the radio buttons were just created; the old group still refers
    // to the removed buttons.
    buttonGroup = new ButtonGroup();
    buttonGroup.add(plannedButton);
    buttonGroup.add(realButton);
    buttonGroup.add(bothButton);
    selectionPanel.setLayout(new BoxLayout(selectionPanel, BoxLayout.Y_AXIS));
    selectionPanel.add(titleRow);
    selectionPanel.add(dateRow);
    selectionPanel.add(captionRow);      // Rows holding the option radio buttons (upcoming, real, both).
    selectionPanel.add(firstOptionRow);
    selectionPanel.add(secondOptionRow);
    // Selection mode gives Next the messages[8] text; every form layout sets it back to
    // COMMAND_NEXT.
    nextButton.setText(StringDecoder.decode(messages[8]));
    // The back button added here is dropped again when rebuildButtons clears the bar, and
    // selection mode does not re-add it.
    buttonPanel.add(backButton); // Button row.
    instance.add(selectionPanel);
  }

  /**
   * Builds the scheduled form: a start date, then one option for an amount with a unit (read as a
   * duration) and one option whose plain field holds an end date, followed by its pattern label.
   */
  private static void layoutDateOption() {
    scheduledPanel.removeAll();
    dateRow.addText(StringDecoder.decode(messages[1]));
    dateRow.add(ScaleUtil.createDefaultHGap());
    dateRow.add(dateField);
    dateRow.add(ScaleUtil.createDefaultHGap());
    dateRow.addText(datePattern());
    captionRow.addText(StringDecoder.decode(messages[3]));
    JRadioButton firstOptionButton = firstOptionRow.addRadioButton(StringDecoder.decode(messages[2]), false);
    firstOptionRow.add(ScaleUtil.createDefaultHGap());
    firstValueField = firstOptionRow.addAmountField("", 0, Short.MAX_VALUE, 3);
    firstOptionRow.add(ScaleUtil.createDefaultHGap());
    // Keeps a reference to the new combo so submit and reset act on the one currently shown.
    unitCombo = firstOptionRow.addComboBox(units, DEFAULT_UNIT);
    JRadioButton secondOptionButton = secondOptionRow.addRadioButton(StringDecoder.decode(messages[0]), false);
    secondValueField = new AmountField("", 6);
    secondOptionRow.add(ScaleUtil.createDefaultHGap());
    secondOptionRow.add(secondValueField);
    secondOptionRow.add(ScaleUtil.createDefaultHGap());
    secondOptionRow.add(secondDatePatternLabel);
    buttonGroup = new ButtonGroup();
    buttonGroup.add(firstOptionButton);
    buttonGroup.add(secondOptionButton);
    actionRow.add(submitButton);
    scheduledPanel.add(dateRow);
    scheduledPanel.add(captionRow);
    scheduledPanel.add(firstOptionRow);
    scheduledPanel.add(secondOptionRow);
    scheduledPanel.add(Box.createRigidArea(spacer));
    scheduledPanel.add(actionRow);
    nextButton.setText(COMMAND_NEXT);
    // rebuildButtons clears and re-adds the back button for this mode anyway, since it runs after
    // the layout.
    buttonPanel.remove(backButton);
    instance.add(scheduledPanel);
  }

  /**
   * Builds the real form: a date, then an option whose field submit reads as a whole-number count,
   * and an option whose field submit reads as a decimal interval in the chosen unit.
   */
  private static void layoutAmountOption() {
    realPanel.removeAll();
    dateRow.addText(StringDecoder.decode(messages[4]));
    dateRow.add(ScaleUtil.createDefaultHGap());
    dateRow.add(dateField);
    dateRow.add(ScaleUtil.createDefaultHGap());
    dateRow.add(datePatternLabel);
    captionRow.addText(StringDecoder.decode(messages[3]));
    JRadioButton firstOptionButton = firstOptionRow.addRadioButton(StringDecoder.decode(messages[12]), false);
    firstOptionRow.add(ScaleUtil.createDefaultHGap());
    firstValueField = firstOptionRow.addAmountField("", 0, 100, 10);
    firstOptionRow.add(ScaleUtil.createDefaultHGap());
    firstOptionRow.addText(StringDecoder.decode(messages[11]));
    JRadioButton secondOptionButton = secondOptionRow.addRadioButton(StringDecoder.decode(messages[13]), false);
    secondOptionRow.add(ScaleUtil.createDefaultHGap());
    secondValueField = secondOptionRow.addAmountField("", 0, Short.MAX_VALUE, 10);
    secondOptionRow.add(ScaleUtil.createDefaultHGap());
    secondOptionRow.addText(StringDecoder.decode(messages[10]));
    secondOptionRow.add(ScaleUtil.createDefaultHGap());
    unitCombo = secondOptionRow.addComboBox(units, DEFAULT_UNIT);
    secondOptionRow.add(ScaleUtil.createDefaultHGap());
    secondOptionRow.addText(StringDecoder.decode(messages[14]));

    buttonGroup = new ButtonGroup();
    buttonGroup.add(firstOptionButton);
    buttonGroup.add(secondOptionButton);
    actionRow.add(submitButton);
    realPanel.add(dateRow);
    realPanel.add(captionRow);
    realPanel.add(firstOptionRow);
    realPanel.add(secondOptionRow);
    realPanel.add(Box.createRigidArea(spacer));
    realPanel.add(actionRow);
    nextButton.setText(COMMAND_NEXT);
    buttonPanel.add(backButton);
    instance.add(realPanel);
  }

  /**
   * Builds the combined form: a date, then an option using secondDateField for a scheduled date
   * and an option for an offset amount with a unit; firstValueField is not placed here.
   */
  private static void layoutBothOption() {
    bothPanel.removeAll();
    dateRow.addText(StringDecoder.decode(messages[4]));
    dateRow.add(ScaleUtil.createDefaultHGap());
    dateRow.add(dateField);
    dateRow.add(ScaleUtil.createDefaultHGap());
    dateRow.add(datePatternLabel);
    captionRow.addText(StringDecoder.decode(messages[3]));
    JRadioButton firstOptionButton = firstOptionRow.addRadioButton(StringDecoder.decode(messages[6]), false);
    firstOptionRow.add(ScaleUtil.createDefaultHGap());
    firstOptionRow.add(secondDateField);
    firstOptionRow.add(ScaleUtil.createDefaultHGap());
    firstOptionRow.add(secondDatePatternLabel);
    JRadioButton secondOptionButton = secondOptionRow.addRadioButton(StringDecoder.decode(messages[5]), false);
    secondOptionRow.add(ScaleUtil.createDefaultHGap());
    secondValueField = secondOptionRow.addAmountField("", 0, Short.MAX_VALUE, 10);
    secondOptionRow.add(ScaleUtil.createDefaultHGap());
    unitCombo = secondOptionRow.addComboBox(units, DEFAULT_UNIT);

    buttonGroup = new ButtonGroup();
    buttonGroup.add(firstOptionButton);
    buttonGroup.add(secondOptionButton);
    actionRow.add(submitButton);
    bothPanel.add(dateRow);
    bothPanel.add(captionRow);
    bothPanel.add(firstOptionRow);
    bothPanel.add(secondOptionRow);
    bothPanel.add(Box.createRigidArea(spacer));
    bothPanel.add(actionRow);
    nextButton.setText(COMMAND_NEXT);
    buttonPanel.add(backButton);
    instance.add(bothPanel);
  }

  /**
   * reset clears the field text before refresh builds the selection screen; Back uses setMode
   * alone, so it keeps the text instead.
   */
  public static void restart() {
    currentMode = MODE_SELECTION;
    reset();
    refresh();
  }

  /**
   * Sets the Account that is the target of the new transaction.
   *
   * @param account Account that will be credited for the transaction.
   */
  public static void setTarget(Account account) {
    // Stored for submit, which passes it both to the builder and to validate.
    targetAccount = account;
  }

  /**
   * Resets any variable data that was entered by the user. Does not reset panel mode.
   */
  private static void reset() {
    // Null checks are needed because the value fields do not exist until a form has been laid out
    // once.
    if (null != dateField) {
      dateField.setText("");
    }
    if (null != secondDateField) {
      secondDateField.setText("");
    }
    if (null != firstValueField) {
      firstValueField.setText("");
    }
    if (null != secondValueField) {
      secondValueField.setText("");
    }
    if (null != unitCombo && unitCombo.getItemCount() > 0) {
      // Selects index 0 (FIRST_UNIT), while the layouts pass DEFAULT_UNIT at index 1 as the
      // initial choice.
      unitCombo.setSelectedIndex(0);
    }
  }

  /**
   * Submits the transaction with the data that was entered by the user.
   *
   * @return boolean True if submit was successful, false if not.
   */
  private boolean submit() {
    // Builds a record from the current form and reports success. The checks run in a fixed order:
    // a selected option first, then the main date, then the mode-specific fields, then builder
    // validation.
    boolean flag = EntryPanel.flag;
    RecordBuilder builder = new RecordBuilder();
    builder.setAccount(targetAccount);
    Date date = parseDate(dateField.getText());
    ButtonModel model = buttonGroup.getSelection();
    if (null == model) {
      // With no option chosen, the warning is shown and nothing else is checked.
      Logger.showWarning(messages[20]);
      return false;
    }
    String option = model.getActionCommand();
    if (null == option) {
      return false;  // Not sure why this would be null, but check anyway.
    }
    // The date was parsed before the option check, but its failure is acted on only here;
    // parseDate has already logged it.
    if (null == date) {
      dateField.requestFocusInWindow();  // Set focus to the entry field.
      return false;
    }
    builder.setDescription(ModelHolder.getValue());

    // MODE_SELECTION has no case, so in that mode the builder goes straight to validation with
    // only account, date and description set.
    switch (currentMode) {
      case MODE_SCHEDULED: {
        // MODE_SCHEDULED has:
        // effective date [date field]
        // radio button; [Amount field] [unit dropdown]
        // radio button; [Date field]
        builder.setStartDate(date);
        // The messages[2] option reads a duration. Integer.parseInt means "12" becomes 12.0, while
        // "1.5" or other text throws NumberFormatException, which is not caught here.
        if (option.equals(StringDecoder.decode(messages[2]))) {
          Unit unit = Unit.getInstance(unitCombo.getSelectedIndex());
          String text = firstValueField.getText();
          if (text.length() == 0) {
            Logger.showWarning(messages[21]);
            firstValueField.requestFocusInWindow();
            return false;
          } else {
            double sum = Integer.parseInt(text);
            builder.setDuration(new Amount(sum, unit, SPVFrame.getProject()));
          }
          if (!flag) {
            break;
          }
        }
        // Reached for the other option, or after the duration when flag is set; in this form
        // secondValueField holds the end-date text.
        date = parseDate(secondValueField.getText());
        if (null == date) {
          secondValueField.requestFocusInWindow();
          return false;
        } else {
          builder.setEndDate(date);
        }
        // With flag set, control falls into MODE_REAL, which calls setDate with the latest parsed
        // date.
        if (!flag) {
          break;
        }
      }
      case MODE_REAL: {
        // MODE_REAL has:
        // date [date field]
        // radio button; [Number field]
        // radio button; [Amount field] [unit dropdown]
        builder.setDate(date);
        // The messages[12] option reads a whole-number count; the other option reads a decimal
        // interval.
        if (option.equals(StringDecoder.decode(messages[12]))) {
          String text = firstValueField.getText();
          if (text.length() == 0) {
            Logger.showWarning(messages[19]);
            firstValueField.requestFocusInWindow();
            return false;
          } else {
            int num = Integer.parseInt(text);
            builder.setCount(num);
          }
          if (!flag) {
            break;
          }
        }
        // The combo index picks the unit by its position in units; for example, "2.5" with index 1
        // becomes Amount(2.5, Unit.getInstance(1), project).
        Unit unit = Unit.getInstance(unitCombo.getSelectedIndex());
        String text = secondValueField.getText();
        if (text.length() == 0) {
          Logger.showWarning(messages[21]);
          secondValueField.requestFocusInWindow();
          return false;
        } else {
          double sum = Double.parseDouble(text);
          builder.setInterval(new Amount(sum, unit, SPVFrame.getProject()));
        }
        if (!flag) {
          break;
        }
      }
      case MODE_BOTH: {
        builder.setDate(date);
        // The messages[6] option takes a second date from secondDateField; otherwise an offset
        // amount is read.
        if (option.equals(StringDecoder.decode(messages[6]))) {
          date = parseDate(secondDateField.getText());
          if (null == date) {
            secondDateField.requestFocusInWindow();
            return false;
          } else {
            builder.setScheduledDate(date);
          }
          if (!flag) {
            break;
          }
        }
        Unit unit = Unit.getInstance(unitCombo.getSelectedIndex());
        String text = secondValueField.getText();
        if (text.length() == 0) {
          Logger.showWarning(messages[22]);
          secondValueField.requestFocusInWindow();
          return false;
        } else {
          double sum = Double.parseDouble(text);
          builder.setOffset(new Amount(sum, unit, SPVFrame.getProject()));
        }
      }
    }

    // Only the first validation error is shown. On success the status line shows messages[18] plus
    // the builder's summary, and clearFields resets the label and the held value.
    ArrayList<String> errors = builder.validate(targetAccount);
    if (errors.isEmpty()) {
      Logger.showStatus(Logger.INFO, StringDecoder.decode(messages[18]) + " " + builder.getSummary());
      clearFields();
      return true;
    } else {
      Logger.showStatus(Logger.INFO, errors.get(0));
      return false;
    }
  }

  /**
   * Handles events, such as button clicks.
   *
   * @param event Action event.
   */
  public void actionPerformed(ActionEvent event) {
    boolean flag = EntryPanel.flag;
    // Every exit path below calls endAction, so the begin and end calls stay paired.
    SPVFrame.beginAction();
    String command = event.getActionCommand();
    if (command.equals(COMMAND_NEXT)) {
      switch (currentMode) {
        case MODE_SELECTION:
          ButtonModel model = buttonGroup.getSelection();
          // With no radio button selected, Next does nothing and the mode is unchanged.
          if (null == model) {
            break;
          }
          String option = model.getActionCommand();
          chooseMode:
          {
            if (option.equals(COMMAND_PLANNED)) {
              currentMode = MODE_SCHEDULED;
              if (!flag) {
                break chooseMode;
              }
            }
            if (option.equals(COMMAND_REAL)) {
              currentMode = MODE_REAL;
              if (!flag) {
                break chooseMode;
              }
            }
            if (!option.equals(COMMAND_BOTH)) {
              // This unlabeled break leaves the whole switch, not the labeled block, so an option
              // matching none of the three commands skips refresh.
              break;
            }
            currentMode = MODE_BOTH;
          }
          refresh();
          // With flag set, control falls into default and submits the newly shown form at once.
          if (!flag) {
            break;
          }
        default:
          // In any form mode Next submits, and a successful submit returns to a cleared selection
          // screen.
          if (submit()) {
            restart();
          }
      }
      // With flag false, a Next command ends here; with flag true the Back and Help checks also
      // run.
      if (!flag) {
        SPVFrame.endAction();
        return;
      }
    }
    if (command.equals(COMMAND_BACK)) {
      // Returns to selection without reset, so the typed date and amount text remains.
      setMode(MODE_SELECTION);
      if (!flag) {
        SPVFrame.endAction();
        return;
      }
    }
    if (command.equals(COMMAND_HELP)) {
      // Passes the locale directory joined with messages[7] to ScaleUtil.isValid and ignores the
      // result.
      ScaleUtil.isValid(ScaleUtil.getLocaleDir() + messages[7]);
    }
    SPVFrame.endAction();
  }

  /**
   * Rebuild the buttons when mode changes.
   */
  private static void rebuildButtons() {
    // The bar is rebuilt from scratch each time, in the order: glue, then back and a spacer in the
    // form modes only, then help, a spacer and next.
    buttonPanel.removeAll();
    buttonPanel.add(Box.createHorizontalGlue());
    switch (currentMode) {
      case MODE_SELECTION:
        // Don't show back button.
        break;
      case MODE_SCHEDULED:  // Fall through.
      case MODE_REAL:       // Fall through.
      case MODE_BOTH:
        buttonPanel.add(backButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));  // Spacer.
        break;
    }
    buttonPanel.add(helpButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));  // Spacer.
    buttonPanel.add(nextButton);
  }

  /**
   * Sets the text of the submit button.
   *
   * @param showAlternate true for alternate text; else default
   */
  static void setPrimaryLabel(boolean showAlternate) {
    // clearFields sets the default text again on the next setMode or successful submit.
    submitButton.setText(showAlternate ? SUBMIT_ALTERNATE_LABEL : SUBMIT_LABEL);
  }

  /**
   * Gets the button size.
   *
   * @return button size.
   */
  static Dimension buttonSize() {
    // The width is scaled through ScaleUtil; the height stays 22.
    return BUTTON_SIZE;
  }

  // First stage of decoding the obfuscated string constants.
  private static char[] toXorChars(String s) {
    // Only a one-character input is changed here; empty and longer inputs pass through untouched.
    // toCharArray returns a new array, so the caller's string is not altered.
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      if (chars.length != 0) {
        chars[0] = (char) (chars[0] ^ 39);
      }
    }
    return chars;
  }

  // Second stage: XORs every character with a five-value key.
  private static String xorDecode(char[] chars) {
    // Each character is XORed in place with a key chosen by its position modulo 5, so position 5
    // reuses the key of position 0; the interned result lets equal constants share one instance.
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 39 : 110) : 33) : 17) : 37));
    }
    return new String(chars).intern();
  }
}
