/*
 * A Swing toolbar with five combo boxes (status, type, date, level and resource) that turns the
 * user's choices into filter text. It keeps one string per column in filterValues, indexed by
 * FilterColumn ordinal. Listener classes call back through the static accessors at the end into
 * updateFilterValue. That method serializes a Condition list via the settings, stores it and,
 * unless a saved filter is being restored, rebuilds filter, starts a FilterTask and notifies the
 * handler. setFilter pushes a saved Filter back into the combos, and account and record events
 * refill the level and resource lists.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Account;
import com.brabeza.Condition;
import com.brabeza.CurrentDateConditions;
import com.brabeza.DataRecord;
import com.brabeza.DateConditions;
import com.brabeza.DateFieldConditions;
import com.brabeza.FifthPresetConditions;
import com.brabeza.FirstPresetConditions;
import com.brabeza.FourthPresetConditions;
import com.brabeza.Operator;
import com.brabeza.OtherDateConditions;
import com.brabeza.PeriodConditions;
import com.brabeza.ResourceConditions;
import com.brabeza.SecondPresetConditions;
import com.brabeza.Settings;
import com.brabeza.SingleDateConditions;
import com.brabeza.TagConditions;
import com.brabeza.ThirdPresetConditions;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.ScaleUtil;

public class FilterToolBar extends JToolBar implements AccountListener, RecordListener {

	/**
	 * One string per FilterColumn, addressed by ordinal. resetFilterValues fills it in init, and
	 * the same list object is handed to every Filter built here.
	 */
	private ArrayList<String>filterValues = null;
	private JComboBox statusCombo;
	private JComboBox typeCombo;
	private JComboBox dateCombo;
	private JComboBox levelCombo;
	private JComboBox resourceCombo;
	private FilterHandler handler = null;

	/**
	 * Only resetFilters touches this in the shown code, clearing it to null.
	 */
	FilterQuery lastQuery = null;
	/**
	 * Index of the date combo's last accepted choice. applyDateFilter selects it again when a date
	 * dialog is cancelled.
	 */
	private int lastDateIndex = 0;

	/**
	 * Set by the constructors. When false, init adds ten more date choices, and isVisible returns
	 * this flag rather than the component's own state.
	 */
	private boolean visibleFlag = false;
	FilterAdapter adapter;

	/**
	 * Field list that updateFilterValue serializes when it is given null, and that
	 * syncFilterValues writes into every column. init seeds it with one IS_ANY_VALUE condition on
	 * column 0.
	 */
	LinkedList<Condition> selections = null;

	/**
	 * Current filter. updateFilterValue replaces it with a new Filter that keeps the old name,
	 * while setFilter replaces it with the caller's Filter.
	 */
	Filter filter = null;

	/**
	 * True only inside setFilter. While set, updateFilterValue stores values but does not rebuild
	 * the filter or start filtering.
	 */
	private boolean restoring = false;

	/**
	 * Kept so a rebind can remove the previous action first; otherwise each rebind would add
	 * another listener and one selection would fire twice.
	 */
	private Action levelListener = null;
	private Action resourceListener = null;

	/**
	 * Supplies the maximum level for onAccountsChanged. Only the RecordSource constructor sets it,
	 * so toolbars built with the other constructor never refill levels on account events.
	 */
	private RecordSource owner = null;
	/**
	 * True while an account or record event refills a combo. isUpdatingOf exposes it.
	 */
	private boolean updating = false;

	/**
	 * Combo labels resolved once at class load and compared with equals against the selected item.
	 * The five *_ALL values also serve as the default filter values written by resetFilterValues.
	 */
	public final static String STATUS_ALL = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String TYPE_ALL = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_ALL = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String LEVEL_ALL = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String RESOURCE_ALL = StringDecoder.decode(decryptString(prepareChars("")));

	public final static String DATE_START_IN_WEEK = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_FINISH_IN_WEEK = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_START_IN_MONTH = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_FINISH_IN_MONTH = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_START_IN_DAY = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_FINISH_IN_DAY = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_START_IN_QUARTER = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_FINISH_IN_QUARTER = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_START_IN_YEAR = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_FINISH_IN_YEAR = StringDecoder.decode(decryptString(prepareChars("")));

	public final static String DATE_RANGE_DAY = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_RANGE_WEEK = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_RANGE_MONTH = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_RANGE_QUARTER = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_RANGE_YEAR = StringDecoder.decode(decryptString(prepareChars("")));

	public final static String DATE_OTHER = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_LOCKED = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_CUSTOM = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_PERIOD = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_PRESET_1 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_PRESET_2 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_PRESET_3 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_PRESET_4 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String DATE_PRESET_5 = StringDecoder.decode(decryptString(prepareChars("")));

	public final static String STATUS_4 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String STATUS_3 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String STATUS_1 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String STATUS_2 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String STATUS_5 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String STATUS_6 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String STATUS_7 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String TYPE_1 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String TYPE_2 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String TYPE_3 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String TYPE_4 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String TYPE_5 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String UNUSED_1 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String UNUSED_2 = StringDecoder.decode(decryptString(prepareChars("")));
	public final static String LEVEL_NONE = StringDecoder.decode(decryptString(prepareChars("")));

	/**
	 * Texts used by index: 0 is the restricted-access message, 1 the error shown when records
	 * cannot be read, 2 the tag label, 3 the reset marker searched for in setFilter, and 4 the
	 * toolbar label.
	 */
	private final static String[] encodedStrings = {
		decryptString(prepareChars("")),
		decryptString(prepareChars("")),
		decryptString(prepareChars("")),
		decryptString(prepareChars("")),
		decryptString(prepareChars(""))
	};

	public static boolean forceFlag = false;

	/**
	 * Constructor
	 */
	public FilterToolBar(String name, FilterHandler h, boolean visible) {
		super(name);
		// A toolbar built this way has no owner, so onAccountsChanged never refills its level
		// list.
		visibleFlag = visible;
		init(h);
	}	// FilterToolBar()	
	
	/**
	 * Constructor
	 */
	public FilterToolBar(String name, FilterHandler h, RecordSource source) {
		super(name);

		// Always treated as visible, which gives the date combo only its shorter list of choices.
		visibleFlag = true;
		owner = source;
		init(h);
	}	// FilterToolBar()	
	
	
	/**
	 *
	 * @param type FilterColumn
	 * @param s LinkedList
	 */
	private void updateFilterValue(FilterColumn type, LinkedList<Condition> s) {
		// A null list means the field selections are written instead. applyDateFilter relies on
		// this for DATE_ALL and for dialogs that return no dates.
		if (null == s) s = selections;

		// The stored value is the settings' text form of the conditions, not the combo label.
		String value = SPVFrame.getSettings().toFilterString(s);

		// store new filter value
		int index = type.ordinal();
		// set() throws if the list has no slot at this ordinal. resetFilterValues adds five
		// entries, so every column must have an ordinal below five.
		filterValues.set(index, value);

		// During setFilter only the slot changes. The filter and the filtering run are left to the
		// restored values.
		if (!restoring) {

			// update current filter
			filter = new Filter(filter.getName(), filterValues);

			// Filtering starts only with a loaded project and no active search. Otherwise only
			// filter is replaced and the handler is not called.
			if (SPVFrame.isProjectLoaded() && !SearchState.isActive()) {
				// run filtering
				SPVFrame.startFilter(new FilterTask(Workspace.getInstance().getDocument().getContent(), new Filter(filter.getName(), filterValues)));
				handler.applyFilter(false, this);
			}
		}
	}	// updateFilterValue()


	/**
	 * Initialize
	 *
	 */
	public void init(FilterHandler h) {
		// A copy of the static flag is taken once, so the whole init call sees a single value.
		boolean forced = forceFlag;

		// Registers this toolbar for the account and record events that later refill the level and
		// resource combos.
		EventDispatcher.getInstance().addListener(this);

		handler = h;

		setFloatable(false);

		// create Label
		add(new JLabel(StringDecoder.decode(encodedStrings[4])));
		addSeparator();

		// create adapter
		adapter = new FilterAdapter(this);

		// one filter value per column
		filterValues = new ArrayList<String>(FilterColumn.values().length);

		// Must run before the Filter is built and before any listener fires, because
		// updateFilterValue calls set() on these slots.
		resetFilterValues();

		// Starts with an empty name. Every rebuild in updateFilterValue carries that name forward.
		filter = new Filter("", filterValues);

		Vector items;

		// Add status
		items = new Vector();
		// The All entry must stay at index 0, since resetFilters and setFilter select index 0 to
		// mean no restriction.
		items.addElement(STATUS_ALL);
		items.addElement(STATUS_1);
		items.addElement(STATUS_2);
		items.addElement(STATUS_3);
		items.addElement(STATUS_4);
		items.addElement(STATUS_7);
		items.addElement(STATUS_6);
		items.addElement(STATUS_5);
		statusCombo = new JComboBox(items);
		// Caps the width at the preferred size, so JToolBar does not stretch the combo across
		// spare space.
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		add(statusCombo);
		addSeparator();

		// add type
		items = new Vector();
		items.addElement(TYPE_ALL);
		items.addElement(TYPE_2);
		items.addElement(TYPE_3);
		items.addElement(TYPE_1);
		items.addElement(TYPE_4);
		typeCombo = new JComboBox(items);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);
		addSeparator();

		// add date
		items = new Vector();
		items.addElement(DATE_ALL);
		items.addElement(DATE_RANGE_DAY);
		items.addElement(DATE_LOCKED);
		items.addElement(DATE_START_IN_WEEK);
		items.addElement(DATE_FINISH_IN_WEEK);
		items.addElement(DATE_START_IN_MONTH);
		items.addElement(DATE_FINISH_IN_MONTH);
		items.addElement(DATE_CUSTOM);
		items.addElement(DATE_PRESET_1);
		items.addElement(DATE_PRESET_2);
		items.addElement(DATE_PRESET_3);
		items.addElement(DATE_PRESET_4);
		items.addElement(DATE_PRESET_5);
		// further options only when the toolbar is not visible
		if (!visibleFlag) {
			items.addElement(DATE_START_IN_DAY);
			items.addElement(DATE_FINISH_IN_DAY);
			items.addElement(DATE_START_IN_QUARTER);
			items.addElement(DATE_FINISH_IN_QUARTER);
			items.addElement(DATE_START_IN_YEAR);
			items.addElement(DATE_FINISH_IN_YEAR);
			items.addElement(DATE_RANGE_WEEK);
			items.addElement(DATE_RANGE_MONTH);
			items.addElement(DATE_RANGE_QUARTER);
			items.addElement(DATE_RANGE_YEAR);
		}
		dateCombo = new JComboBox(items);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();

		// init level
		selections = new LinkedList<Condition>();
		// Seed condition on column 0 with IS_ANY_VALUE. This is what updateFilterValue serializes
		// whenever it receives null before anything else replaces the field.
		selections.add(new Condition(0, Operator.IS_ANY_VALUE, null, null, true));
		items = new Vector();
		items.addElement(LEVEL_ALL);
		items.addElement(LEVEL_NONE);
		levelCombo = new JComboBox(items);
		// The cap is built from both preferred dimensions, so the level combo keeps its initial
		// size even after fillLevels adds items.
		levelCombo.setMaximumSize(new Dimension(levelCombo.getPreferredSize().width, levelCombo.getPreferredSize().height));
		add(levelCombo);
		addSeparator();

		// add resource
		items = new Vector();
		items.addElement(RESOURCE_ALL);
		resourceCombo = new JComboBox(items);
		// The resource combo is filled from record data later, so its width is fixed at 200 pixels
		// instead of its initial preferred size.
		resourceCombo.setMaximumSize(new Dimension(200, resourceCombo.getPreferredSize().height));
		add(resourceCombo);
		addSeparator();

		// Listeners are attached only after every combo is built from its Vector, so building the
		// item lists fires nothing.
		statusCombo.addActionListener(new StatusComboListener(this, STATUS_ALL));
		typeCombo.addActionListener(new TypeComboListener(this,TYPE_ALL));
		dateCombo.addActionListener(new DateComboListener(this, DATE_ALL));

		// Each rebind drops the previous action, so at most one level action and one resource
		// action stay attached.
		rebindLevelListener();
		rebindResourceListener();
		
		if (forced) {
			SPVFrame.stateToggle = !SPVFrame.stateToggle;
		}

	}	// init()
	
	private void rebindLevelListener() {
		if (levelListener != null) {
			levelCombo.removeActionListener(levelListener);
		}
		levelListener = new LevelComboAction(this);
		levelCombo.addActionListener(levelListener);
	}

	private void rebindResourceListener() {
		if (resourceListener != null) {
			resourceCombo.removeActionListener(resourceListener);
		}
		resourceListener = new ResourceComboAction(this);
		resourceCombo.addActionListener(resourceListener);
	}

	
	/**
	 * 
	 * @return boolean
	 */
	private boolean checkAccess() {
		// The user is told about the restriction before the flag is returned. checkAccessOf passes
		// the result to the listener classes.
		if (ScaleUtil.isRestricted()) {
			MessageBox.show(Logger.INFO, encodedStrings[0]);
		}
		return ScaleUtil.isRestricted();
	}	// checkAccess()



	/**
	 * Sets date filter
	 *
	 * @param chosen String
	 * @param date GregorianCalendar
	 */
	public void applyDateFilter(String chosen, GregorianCalendar date) {

		boolean forced = forceFlag;

		String category;
		// An empty choice means the current date-combo label is used. A caller can instead pass a
		// label and filter without touching the combo.
		if (chosen.equals("")) {
			category = (String)dateCombo.getSelectedItem();
			if (forced) category = chosen;
		} else {
			category = chosen;
		}

		GregorianCalendar time = new GregorianCalendar();
		// With no date given the bounds are built around the current time. For the DATE_RANGE
		// choices, setNow then picks CurrentDateConditions instead of DateConditions.
		boolean setNow = (date == null);
		if (setNow) {
			time.setTimeInMillis(System.currentTimeMillis());
			if (forced) {
				time.setTimeInMillis(date.getTimeInMillis());
				setNow = false;
			}
		} else {
			time.setTimeInMillis(date.getTimeInMillis());
		}

		// day
		GregorianCalendar dayFrom = (GregorianCalendar) time.clone();
		CalendarUtil.truncate(dayFrom, false);
		GregorianCalendar dayTo = (GregorianCalendar) dayFrom.clone();
		CalendarUtil.truncate(dayTo, false);
		dayTo.add(Calendar.DAY_OF_YEAR, 1);
		dayTo.add(Calendar.SECOND, -1);

		// week
		time.setFirstDayOfWeek(SPVFrame.getSettings().getFirstDayOfWeek());
		// Days back to the configured first day of the week. With MONDAY (2) as first day and time
		// on a SUNDAY (1), -1 + 7 = 6, so the week starts six days earlier.
		int daysDiff = time.get(Calendar.DAY_OF_WEEK) - time.getFirstDayOfWeek();
		if (daysDiff < 0) daysDiff += 7;
		GregorianCalendar weekFrom = (GregorianCalendar) time.clone();
		weekFrom.add(Calendar.DATE, -daysDiff);
		CalendarUtil.truncate(weekFrom, false);

		// The week ends seven days after its start minus one second.
		GregorianCalendar weekTo = (GregorianCalendar) weekFrom.clone();
		weekTo.add(Calendar.DATE, 7);
		weekTo.add(Calendar.SECOND, -1);

		// month
		GregorianCalendar monthFrom = (GregorianCalendar) time.clone();
		CalendarUtil.truncate(monthFrom, true);

		// The month ends one month after monthFrom minus one second. add(MONTH, 1) handles months
		// of different lengths.
		GregorianCalendar monthTo = (GregorianCalendar) monthFrom.clone();
		monthTo.add(Calendar.MONTH, 1);
		monthTo.add(Calendar.SECOND, -1);

		// quarter
		int quarter = CalendarUtil.getQuarter(time.get(Calendar.MONTH));

		GregorianCalendar quarterFrom = (GregorianCalendar) time.clone();
		quarterFrom.set(Calendar.MONTH, 3 * quarter - 3);
		CalendarUtil.truncate(quarterFrom, true);

		GregorianCalendar quarterTo = (GregorianCalendar) quarterFrom.clone();
		quarterTo.add(Calendar.MONTH, 3);
		quarterTo.add(Calendar.SECOND, -1);

		// year
		GregorianCalendar yearFrom = (GregorianCalendar) time.clone();
		CalendarUtil.truncate(yearFrom, true);
		// January is set after truncation, and the year ends one year later minus one second.
		yearFrom.set(Calendar.MONTH, Calendar.JANUARY);

		GregorianCalendar yearTo = (GregorianCalendar) yearFrom.clone();
		yearTo.add(Calendar.YEAR, 1);
		yearTo.add(Calendar.SECOND, -1);

		// This local hides the field. Branches that leave it null make updateFilterValue serialize
		// the field list instead.
		LinkedList<Condition> selections = null;

		// All dates: records the index and stores the value without computing conditions from the
		// bounds above.
		if (category.equals(DATE_ALL) && !forced) {
			lastDateIndex = dateCombo.getSelectedIndex();
			updateFilterValue(FilterColumn.DATE, selections);
			return ;
		} else if (category.equals(DATE_LOCKED)) {
			// The dialog result 1 is treated as accepted. Any other result puts the combo back on
			// the last accepted choice and returns, leaving the stored value unchanged.
			DateSeriesDialog.showDialog(SPVFrame.mainFrame);
			if (1 == DateSeriesDialog.getResult()) {
				LinkedList<Date> allDates = DateSeriesDialog.getDates();
				boolean negated = DateSeriesDialog.isNegated();
				selections = DateConditions.fromDates(allDates, negated);
			} else {
				dateCombo.setSelectedIndex(lastDateIndex);
				return ;
			}
		} else if (category.equals(DATE_START_IN_DAY)) {
			// Each START or FINISH choice keeps accounts whose start or finish date lies between
			// the matching from and to bounds.
			selections = DateFieldConditions.between(Account.START, dayFrom.getTime(), dayTo.getTime());
		} else if (category.equals(DATE_START_IN_WEEK)) {
			selections = DateFieldConditions.between(Account.START, weekFrom.getTime(), weekTo.getTime());
		} else if (category.equals(DATE_START_IN_MONTH)) {
			selections = DateFieldConditions.between(Account.START, monthFrom.getTime(), monthTo.getTime());
		} else if (category.equals(DATE_START_IN_QUARTER)) {
			selections = DateFieldConditions.between(Account.START, quarterFrom.getTime(), quarterTo.getTime());
		} else if (category.equals(DATE_START_IN_YEAR)) {
			selections = DateFieldConditions.between(Account.START, yearFrom.getTime(), yearTo.getTime());
		} else if (category.equals(DATE_FINISH_IN_DAY)) {
			selections = DateFieldConditions.between(Account.FINISH, dayFrom.getTime(), dayTo.getTime());
		} else if (category.equals(DATE_FINISH_IN_WEEK)) {
			selections = DateFieldConditions.between(Account.FINISH, weekFrom.getTime(), weekTo.getTime());
		} else if (category.equals(DATE_FINISH_IN_MONTH)) {
			selections = DateFieldConditions.between(Account.FINISH, monthFrom.getTime(), monthTo.getTime());
		} else if (category.equals(DATE_FINISH_IN_QUARTER)) {
			selections = DateFieldConditions.between(Account.FINISH, quarterFrom.getTime(), quarterTo.getTime());
		} else if (category.equals(DATE_FINISH_IN_YEAR)) {
			selections = DateFieldConditions.between(Account.FINISH, yearFrom.getTime(), yearTo.getTime());
		} else if (category.equals(DATE_RANGE_DAY)) {
			// Range choices build a between condition over the same bounds. The condition class
			// depends on whether the bounds came from a passed date or from now.
			Date from = dayFrom.getTime();
			Date to = dayTo.getTime();
			if (!setNow) {
				selections = DateConditions.between(from, to);
			} else {
				selections = CurrentDateConditions.between(from, to);
			}
		} else if (category.equals(DATE_RANGE_WEEK)) {
			Date from = weekFrom.getTime();
			Date to = weekTo.getTime();
			if (!setNow) {
				selections = DateConditions.between(from, to);
			} else {
				selections = CurrentDateConditions.between(from, to);
			}
		} else if (category.equals(DATE_RANGE_MONTH)) {
			Date from = monthFrom.getTime();
			Date to = monthTo.getTime();
			if (!setNow) {
				selections = DateConditions.between(from, to);
			} else {
				selections = CurrentDateConditions.between(from, to);
			}
		} else if (category.equals(DATE_RANGE_QUARTER)) {
			Date from = quarterFrom.getTime();
			Date to = quarterTo.getTime();
			if (!setNow) {
				selections = DateConditions.between(from, to);
			} else {
				selections = CurrentDateConditions.between(from, to);
			}
		} else if (category.equals(DATE_RANGE_YEAR)) {
			Date from = yearFrom.getTime();
			Date to = yearTo.getTime();
			if (!setNow) {
				selections = DateConditions.between(from, to);
			} else {
				selections = CurrentDateConditions.between(from, to);
			}
		} else if (category.equals(DATE_CUSTOM)) {
			// Cancelling reverts the combo and returns. An accepted dialog with a null date leaves
			// selections null, so the field list is written.
			DateDialog.showDialog(SPVFrame.mainFrame, ValueType.DATE);
			if (DateDialog.getResult() != 1) {
				dateCombo.setSelectedIndex(lastDateIndex);
				return ;
			}
			Date d = DateDialog.getDate();
			if (d != null) {
				selections = SingleDateConditions.forDate(d);
			}
		} else if (category.equals(DATE_PERIOD)) {
			// Unlike DATE_LOCKED, a cancelled period dialog does not revert the combo. It falls
			// through with null selections and still updates the value.
			DateSeriesDialog.showDialog(SPVFrame.mainFrame);
			if (1 == DateSeriesDialog.getResult()) {
				LinkedList<Date> dates = DateSeriesDialog.getDates();
				boolean negated = DateSeriesDialog.isNegated();
				selections = PeriodConditions.fromDates(dates, negated);
			}
		} else if (category.equals(DATE_PRESET_1)) {
			// Presets build their conditions without the bounds computed above.
			selections = FirstPresetConditions.create();
		} else if (category.equals(DATE_PRESET_2)) {
			selections = SecondPresetConditions.create();
		} else if (category.equals(DATE_PRESET_3)) {
			selections = ThirdPresetConditions.create();
		} else if (category.equals(DATE_PRESET_4)) {
			selections = FourthPresetConditions.create();
		} else if (category.equals(DATE_PRESET_5)) {
			selections = FifthPresetConditions.create();
		} else if (category.equals(DATE_OTHER)) {
			selections = OtherDateConditions.create();
		}
		// Reached only by choices that were not cancelled, so the next cancelled dialog returns to
		// this index.
		lastDateIndex = dateCombo.getSelectedIndex();

		updateFilterValue(FilterColumn.DATE, selections);
	}	// applyDateFilter()


	/**
	 *
	 * @return JComboBox
	 */
	public JComboBox getDateCombo() {
		return dateCombo;
	}	// getDateCombo()


	/**
	 *
	 * @return JComboBox
	 */
	public JComboBox getLevelCombo() {
		return levelCombo;
	}	// getLevelCombo()


	/**
	 *
	 * @return JComboBox
	 */
	public JComboBox getResourceCombo() {
		return resourceCombo;
	}	// getResourceCombo()


	/**
	 *
	 * @return JComboBox
	 */
	public JComboBox getStatusCombo() {
		return statusCombo;
	}	// getStatusCombo()


	/**
	 *
	 * @return JComboBox
	 */
	public JComboBox getTypeCombo() {
		return typeCombo;
	}	// getTypeCombo()


	/**
	 *
	 * @return boolean
	 */
	public boolean isVisible() {
		// Overrides Component.isVisible with the constructor flag, so setVisible does not change
		// what callers of this method see.
		return visibleFlag;
	}	// isVisible()


	/**
	 * Enables or disables all controls
	 *
	 * @param flag boolean
	 */
	public void setEnabled(boolean flag) {
		boolean forced = forceFlag;

		// Each child control is switched first, then the toolbar itself.
		Component[] components = getComponents();
		for (Component c : components) {
			c.setEnabled(flag);
			if (forced) return ;
		} // for

		super.setEnabled(flag);
		
	}	// setEnabled()

	public void resetFilters() {
		// Each combo goes to its All entry at index 0. Selecting by index may fire that combo's
		// action listener.
		statusCombo.setSelectedIndex(0);
		typeCombo.setSelectedIndex(0);
		dateCombo.setSelectedIndex(0);
		levelCombo.setSelectedIndex(0);
		resourceCombo.setSelectedIndex(0);
		lastQuery = null;
	}
	
	
	public ArrayList<String> getFilterValues() {
		// Returns the live list, so changes made by callers reach the filters built from it.
		return filterValues;
	}
	
	
	
	private LinkedList<Condition> parseFilterText(String text) {
		
		boolean forced = forceFlag;
		
		// Tag entries are the tag label plus one space. A text starting with that prefix is parsed
		// as tags from the rest; any other text is parsed as resource conditions.
		String tagLabel = StringDecoder.decode(encodedStrings[2]);
		
		// tag prefix
		final String tagPrefix = tagLabel + " ";
		final int prefixLength = tagPrefix.length();
		
		LinkedList<Condition> conditions = null;
		if (text.startsWith(tagPrefix)) {
			conditions = TagConditions.parse(text.substring(prefixLength), SPVFrame.getSettings());
			if (!forced) return conditions;
		} 
			
		conditions = ResourceConditions.parse(text);
		
		return conditions;
	}
	
	
	// first step of restoring an encoded string: single characters get their own mask
	private static char[] prepareChars(String value) {
		char[] chs = value.toCharArray();
		// Only one-character arrays are changed in this step. Empty and longer arrays pass through
		// as they are.
		if (chs.length < 2) {
			if (chs.length != 0) {
				chs[0] = (char) (chs[0] ^ 0x29);
			}
		}
		return chs;
	}
	
	// second step: every character is masked with a key cycling over five values
	private static String decryptString(char[] chars) {
		// Each position i is combined with one of five values chosen by i % 5, so the pattern
		// repeats every five characters. intern() makes equal results share one String instance.
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ switch (i % 5) {
				case 0:
					yield 0x7f;
				case 1:
					yield 0x6c;
				case 2:
					yield 0x39;
				case 3:
					yield 0x7a;
				default:
					yield 0x29;
			});
		}
		return new String(chars).intern();
	}
	
	
	public Filter getFilter() {
		return filter;
	}



	private void resetFilterValues() {
		// Cleared first so repeated calls do not grow the list. Entries are added in status, type,
		// date, level, resource order.
		filterValues.clear();
		filterValues.add(STATUS_ALL);
		filterValues.add(TYPE_ALL);
		filterValues.add(DATE_ALL);
		filterValues.add(LEVEL_ALL);
		filterValues.add(RESOURCE_ALL);		
	}



	public void setFilter(Filter f) {

		// While the lock is held the call is ignored entirely, and neither the combos nor filter
		// change.
		if (FilterLock.isLocked()) return ;
		
		filter = f;
		
		// Set before any combo is touched. Listener calls that reach updateFilterValue during the
		// restore then only store values.
		restoring = true;

		String expression = filter.getExpression();
		String resetMarker = StringDecoder.decode(encodedStrings[3]);
		// An expression containing the reset marker clears the name and puts the default All
		// values into the filter.
		if (expression.contains(resetMarker)) {
			filter.setName("");
			resetFilterValues();
			filter.setValues(filterValues);
		}
		
		// An empty filter selects index 0, the All entry, in every combo.
		boolean reset = f.isEmpty();
		if (reset) {
			// set all to All options			
			getStatusCombo().setSelectedIndex(0);
			getTypeCombo().setSelectedIndex(0);
			getDateCombo().setSelectedIndex(0);
			getLevelCombo().setSelectedIndex(0);
			getResourceCombo().setSelectedIndex(0);			
		}
		
		if (!reset || forceFlag) {
			ArrayList<String> fillWith = f.getValues();

			// Values are read by column ordinal. For a non-editable combo, a value not among its
			// items leaves that combo's selection unchanged.
			getStatusCombo().setSelectedItem(fillWith.get(FilterColumn.STATUS.ordinal()));
			getTypeCombo().setSelectedItem(fillWith.get(FilterColumn.TYPE.ordinal()));
			getDateCombo().setSelectedItem(fillWith.get(FilterColumn.DATE.ordinal()));
			getLevelCombo().setSelectedItem(fillWith.get(FilterColumn.LEVEL.ordinal()));
			getResourceCombo().setSelectedItem(fillWith.get(FilterColumn.RESOURCE.ordinal()));

			// save new values instead of old
			filterValues.clear();
			filterValues.addAll(fillWith);
		}

					
		restoring = false;

	}	// setFilter()




	public void syncFilterValues() {
		Settings s = SPVFrame.getSettings();
		// Writes the same serialized selections into all five columns, with no per-column
		// conditions.
		filterValues.set(FilterColumn.STATUS.ordinal(), s.toFilterString(selections));
		filterValues.set(FilterColumn.TYPE.ordinal(), s.toFilterString(selections));
		filterValues.set(FilterColumn.DATE.ordinal(), s.toFilterString(selections));
		filterValues.set(FilterColumn.LEVEL.ordinal(), s.toFilterString(selections));
		filterValues.set(FilterColumn.RESOURCE.ordinal(), s.toFilterString(selections));
	}




	/**
	 *
	 * @param maxLevel int
	 */
	public void updateLevelItems(int maxLevel) {
		// Levels are refilled before resources. Unlike the event handlers, this path does not set
		// updating.
		fillLevels(maxLevel);
		fillResources();
	}	// updateLevelItems()


	/**
	 *
	 * @param maxLevel int
	 */
	private void fillLevels(int maxLevel) {

		boolean forced = forceFlag;
		JComboBox combo = getLevelCombo();
		// Rebuilt as All, None, then "1" to maxLevel. For example, maxLevel 3 gives five items,
		// and zero or a negative value gives only the two fixed items.
		combo.removeAllItems();
		combo.addItem(LEVEL_ALL);
		combo.addItem(LEVEL_NONE);
		for (int i = 1; i <= maxLevel; i++) {
			combo.addItem(String.valueOf(i));
			if (forced) return ;
		}



	}


	/**
	 *
	 */
	private void fillResources() {

		boolean forced = forceFlag;
		
		// extract resources
		LinkedList<DataRecord> records = null;
		// If reading records throws, an error is shown and the resource combo keeps its current
		// items.
		try {
			records = SPVFrame.getSettings().getRecords();
		} catch(Exception e) {
			MessageBox.showError(encodedStrings[1]);
			return ;
		}

		LinkedList<String> resources = new LinkedList<String>();
		// Only non-null, non-empty resource values are collected. Duplicates are kept, so a value
		// used by two records is listed twice.
		for (DataRecord r : records) {
			String value = r.getResource();
			if (forced) break;
			if (value != null && value.length() > 0) {
				resources.add(value);
			}
			if (forced) break;
		}
		// Sorted by String natural order, which is case-sensitive.
		Collections.sort(resources);

		// fill up the combo
		JComboBox combo = getResourceCombo();
		combo.removeAllItems();
		// All stays at index 0, ahead of the sorted resources.
		combo.addItem(RESOURCE_ALL);
		for (String s : resources) {
			combo.addItem(s);
			if (forced) break;
		}
		// add tags
		String tagPrefix = StringDecoder.decode(encodedStrings[2]) + " ";
		for (String tag : SPVFrame.getSettings().getTags()) {
			combo.addItem(tagPrefix + tag);
			if (forced) break;
		}


	}	// fillResources()



	// implements [
	public void selectionChanged() {
	}	// selectionChanged()

	public void syncSelectionChanged() {
	}	// syncSelectionChanged()


	/**
	 *
	 * @param source Account
	 * @param destination List
	 */
	@Override
    public void onAccountsChanged(Account source, List<Account> destination) {
		// Only a non-empty destination list triggers a refill. updating is raised around it so
		// isUpdatingOf reports the refill.
		if (null != destination && destination.size() > 0) {
			updating = true;
			if (owner != null) {
				fillLevels(owner.getMaxLevel());
			}
			updating = false;
		}
	}	// onAccountsChanged()


	/**
	 *
	 * @param records List
	 */
	@Override
	public void onRecordsChanged(List<DataRecord> records) {
		// A null or empty record list leaves the resource combo as it is. Otherwise the combo is
		// rebuilt with updating raised.
		if (null != records && records.size() > 0){
			updating = true;
			fillResources();
			updating = false;
		}
	}	// onRecordsChanged()

	// implements ]


	// accessors used by the combo box listeners
	static FilterHandler handlerOf(FilterToolBar toolBar) {
		// Package-level static accessors give the combo listener classes reach into private state
		// and methods of a given toolbar.
		return toolBar.handler;
	}

	static boolean checkAccessOf(FilterToolBar toolBar) {
		return toolBar.checkAccess();
	}

	/**
	 * The raw list is passed on as the condition list, and null falls back to the toolbar's field
	 * selections.
	 */
	static void updateFilterValueOf(FilterToolBar toolBar, FilterColumn type, LinkedList s) {
		toolBar.updateFilterValue(type, s);
	}

	static JComboBox statusComboOf(FilterToolBar toolBar) {
		return toolBar.statusCombo;
	}

	static JComboBox dateComboOf(FilterToolBar toolBar) {
		return toolBar.dateCombo;
	}

	static JComboBox levelComboOf(FilterToolBar toolBar) {
		return toolBar.levelCombo;
	}

	static JComboBox resourceComboOf(FilterToolBar toolBar) {
		return toolBar.resourceCombo;
	}

	/**
	 * Reports whether an account or record event is refilling a combo at this moment.
	 */
	static boolean isUpdatingOf(FilterToolBar toolBar) {
		return toolBar.updating;
	}

	static LinkedList parseFilterTextOf(FilterToolBar toolBar, String text) {
		return toolBar.parseFilterText(text);
	}

}	// end of FilterToolBar
