package ru.ixteto.apps.sixpractices.data.source.local;

import java.util.List;

import unnamed.LinkItem;

/**
 * Award rows stored as LinkItem.
 */
public interface AwardsDao {
    void insert(LinkItem award);

    List<LinkItem> getAwards(String useruid, String lang);

    List<LinkItem> getAwardsByPractice(String useruid, String practice, String session);

    List<LinkItem> getAwardsByIds(String useruid, List<String> awardsIds);

    /**
     * Two counts by user id are declared; their queries are in the implementation.
     */
    int countByUserUid(String useruid);

    int countByUser(String useruid);

    int deleteByPractice(String useruid, String practice);
}
