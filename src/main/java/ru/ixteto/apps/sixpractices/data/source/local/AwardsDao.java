/*
 * Declares award inserts, queries and deletes scoped by user uid, optionally narrowed by practice,
 * session or a list of award ids. The int results of the deletes and the count are row counts.
 */
package ru.ixteto.apps.sixpractices.data.source.local;

import java.util.List;

import unnamed.LinkItem;

public interface AwardsDao {
    void insert(LinkItem award);

    List<LinkItem> getAwards(String useruid, String practice);

    List<LinkItem> getAwardsBySession(String useruid, String practice, String session);

    List<LinkItem> getAwardsByIds(String useruid, List<String> awardsIds);

    /**
     * Counts the user's awards.
     */
    int countByUserUid(String useruid);

    int deleteByUser(String useruid);

    int deleteByPractice(String useruid, String practice);
}
