/*
 * Inserts, updates, reads and deletes the single summary row kept for each user uid.
 */
package ru.ixteto.apps.sixpractices.data.source.local;

import unnamed.Stat;

public interface SummariesDao {
    void insert(Stat summary);

    int update(Stat summary);

    Stat getSummary(String useruid);

    int deleteByUser(String useruid);
}
