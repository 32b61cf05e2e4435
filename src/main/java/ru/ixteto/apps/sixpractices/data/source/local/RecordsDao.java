package ru.ixteto.apps.sixpractices.data.source.local;

import java.util.List;

import unnamed.PracticeItem;

/**
 * Records belong to a session and are removed when that session is deleted.
 */
public interface RecordsDao {
    void insertAll(List<PracticeItem> records);

    /**
     * Takes a list of session ids together with a single sentence index.
     */
    List<PracticeItem> getRecords(List<String> sessionids, String sentence);
}
