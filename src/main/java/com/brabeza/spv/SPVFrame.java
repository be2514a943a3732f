/*
 * Starts the program and shows one project in a Swing window. main calls start, which sets up the
 * look and feel, requires a valid licence and a file argument, then schedules open on the event
 * thread. open loads the project before replacing any earlier window, and the constructor reads
 * the shared static project and registers itself as mainFrame. The static accessors give other
 * parts that project and window. The constructor builds the table, filter bar, menu and entry
 * panel, then fires events with the tasks and resources, and finally runs the preference check.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.Project;
import com.brabeza.Settings;
import com.brabeza.ui.DateUtil;
import com.brabeza.ui.EntryPanel;
import com.brabeza.ui.EventDispatcher;
import com.brabeza.ui.FilterHandler;
import com.brabeza.ui.FilterTask;
import com.brabeza.ui.FilterToolBar;
import com.brabeza.ui.Logger;
import com.brabeza.ui.OptionsDialog;
import com.brabeza.ui.ValueChooserDialog;

/**
 * The program: the licence check, then the main window on one project.
 */
public class SPVFrame extends JFrame implements FilterHandler {
   /**
    * This value is passed to the licence check in start.
    */
   public static final int VERSION = 1;

   public static SPVFrame mainFrame = null;
   public static boolean controlFlag = false;
   public static boolean stateToggle = false;

   /**
    * This is shared by open and the constructor. The constructor reads it in its super call, so it
    * must be set before new SPVFrame().
    */
   private static Project project = null;

   final TaskTable table;
   final FilterToolBar filterBar;
   final JLabel statusLine = new JLabel(" ");

   public static void main(String[] args) {
      if (!start(args)) {
         System.exit(1);
      }
   }

   /** Runs the start-up and the licence check; false when the program must stop. */
   static boolean start(String[] args) {
      try {
         ScaleUtil.initLookAndFeel();
      }
      catch (RuntimeException ex) {
         Logger.warning("The look and feel could not be set up: " + ex);
      }
      // A look and feel failure only logs a warning, but a failed licence check stops the program
      // before any file is read.
      if (!ScaleUtil.checkLicenseFile(false, VERSION, true)) {
         Logger.error("No valid licence: the program stops.");
         return false;
      }
      if (args.length == 0) {
         Logger.error("Usage: java -jar spv.jar PROJECT_FILE");
         return false;
      }
      // start returns true before the file is opened. If the file is later unreadable, open only
      // logs the error and shows no window.
      SwingUtilities.invokeLater(() -> open(args[0]));
      return true;
   }

   /** Opens a project file in the main window; on the event thread. Null when the file cannot be read. */
   public static SPVFrame open(String file) {
      Project p;
      try {
         p = Project.load(file);
      }
      catch (IOException ex) {
         Logger.error("Cannot open " + file + ": " + ex.getMessage());
         return null;
      }
      // The old window is disposed only after the new file has loaded, so an unreadable file
      // leaves the current window open.
      if (mainFrame != null) {
         mainFrame.dispose();
      }
      project = p;
      // The constructor stores itself in mainFrame, which is why open returns that field rather
      // than the new expression.
      new SPVFrame();
      return mainFrame;
   }

   private SPVFrame() {
      super(project.getName());
      mainFrame = this;
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      try {
         ScaleUtil.applyFonts(this);
      }
      catch (RuntimeException ex) {
         Logger.warning("The fonts could not be set up: " + ex);
      }
      new ScaleUtil().applyConfig(getSettings());
      table = new TaskTable(project.getContent());
      filterBar = new FilterToolBar("Filter", this, table);

      JMenu fileMenu = new JMenu("File");
      JMenuItem options = new JMenuItem("Options...");
      options.addActionListener(e -> openOptions(() -> OptionsDialog.show(this)));
      fileMenu.add(options);
      JMenuItem saveAs = new JMenuItem("Save As...");
      saveAs.addActionListener(e -> ScaleUtil.saveAsFile());
      fileMenu.add(saveAs);
      JMenuItem chooseValue = new JMenuItem("Choose Value...");
      chooseValue.addActionListener(e -> chooseValue());
      fileMenu.add(chooseValue);
      JMenuBar menuBar = new JMenuBar();
      menuBar.add(fileMenu);
      setJMenuBar(menuBar);

      getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
      getContentPane().add(filterBar, BorderLayout.NORTH);
      EntryPanel entryPanel = new EntryPanel(new Dimension(700, 190), table.getFont().getSize(), Font.PLAIN);
      // The entry panel starts with no task until a row is selected.
      EntryPanel.setTarget(null);
      table.getSelectionModel().addListSelectionListener(
              e -> EntryPanel.setTarget(table.taskAt(table.getSelectedRow())));
      JPanel south = new JPanel(new BorderLayout());
      south.add(entryPanel, BorderLayout.CENTER);
      south.add(statusLine, BorderLayout.SOUTH);
      getContentPane().add(south, BorderLayout.SOUTH);
      pack();
      setVisible(true);
      // These events are fired after the window is visible, with the whole task list and the
      // resources derived from it.
      EventDispatcher.getInstance().fireAccountsChanged(null, project.getContent());
      EventDispatcher.getInstance().fireRecordsChanged(getSettings().getRecords());
      openOptions(EntryPanel::checkPreferences);
   }

   /** Runs what may open the options dialog, which cannot be built while its layout places are hidden blanks. */
   private static void openOptions(Runnable opening) {
      // The runnable is run here, and a RuntimeException from it is caught rather than passed to
      // the caller.
      try {
         opening.run();
      }
      catch (RuntimeException ex) {
         // On failure the dialog's result code is set to 2 and a warning is logged. The menu
         // action or the constructor then carries on.
         OptionsDialog.resultCode = 2;
         Logger.warning("The options dialog cannot be opened: " + ex);
      }
   }

   /** Shows the filter's result in the task table. */
   public static void startFilter(FilterTask task) {
      // With no window open, the result is dropped.
      if (mainFrame != null) {
         mainFrame.table.setTasks(task.getResult());
      }
   }

   /** Puts the count of tasks shown on the status line. */
   @Override
   public void applyFilter(boolean quiet, FilterToolBar source) {
      // A quiet call leaves the status line unchanged. Otherwise it shows, for example, "12 of 40
      // tasks shown".
      if (!quiet) {
         setStatus(table.rowCount() + " of " + project.getContent().size() + " tasks shown");
      }
   }

   /** Asks for a value of the selected column and selects the rows that hold it. */
   private void chooseValue() {
      // With no column selected, getSelectedColumn returns -1, so column 0 is used.
      int column = Math.max(table.getSelectedColumn(), 0);
      try {
         ValueChooserDialog.show(table, column);
      }
      catch (RuntimeException ex) {
         Logger.warning("The value chooser could not be shown: " + ex);
         return;
      }
      if (ValueChooserDialog.result == 1) {
         table.clearSelection();
         for (int row = 0; row < table.rowCount(); row++) {
            Object value = table.valueAt(row, column);
            // Dates are formatted with DateUtil so they can be compared with the text chosen in
            // the dialog. Other values go through String.valueOf, so null becomes "null".
            String text = value instanceof Date ? DateUtil.formatDate((Date) value) : String.valueOf(value);
            if (text.equals(ValueChooserDialog.getSelectedValue())) {
               table.addRowSelectionInterval(row, row);
            }
         }
      }
   }

   /** Puts the text on the status line. */
   public void setStatus(String text) {
      statusLine.setText(text);
   }

   public static Project getProject() {
      return project;
   }

   public static Settings getSettings() {
      return project == null ? null : project.getSettings();
   }

   public static boolean isProjectLoaded() {
      return project != null;
   }

   /** The project that Save As writes. */
   public static Project getSaver() {
      return project;
   }

   /** Ends any table edit before the project is written. */
   public static void prepare() {
      // Stopping the edit before the project is written lets a value still being typed reach the
      // table.
      if (mainFrame != null && mainFrame.table.isEditing()) {
         mainFrame.table.getCellEditor().stopCellEditing();
      }
   }

   /** The window shows no busy state: nothing to do. */
   public static void setBusy(boolean value) {
   }

   public static void beginAction() {
      if (mainFrame != null) {
         mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
   }

   public static void endAction() {
      if (mainFrame != null) {
         mainFrame.setCursor(Cursor.getDefaultCursor());
      }
   }

   /** The program's folder, ending with a separator. */
   public static String getAppRoot() {
      // This is the working directory the JVM was started in, with a separator added.
      return System.getProperty("user.dir") + File.separator;
   }

   public static String getLookAndFeel() {
      return UIManager.getCrossPlatformLookAndFeelClassName();
   }
}
