package com.brabeza.ui;

import java.util.EventListener;
import java.util.List;

import com.brabeza.DataRecord;

/**
 * Hears that the project's resources changed.
 */
public interface RecordListener extends EventListener {
   void onRecordsChanged(List<DataRecord> records);
}
