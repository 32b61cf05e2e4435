package ru.ixteto.apps.sixpractices.data.source.local;

import java.util.List;

import unnamed.Answer;

/**
 * Session rows stored as Answer; the summaries table derives from the same user.
 */
public interface SessionsDao {
    /* CRUD */
    long insert(Answer session);

    /* GET */
    List<Answer> getSessions(String uid, String practice, String week, String date);

    /**
     * Like getSessions but without the date filter.
     */
    List<Answer> getSessionsByWeek(String uid, String practice, String week);
    /* GET */

    /* DELETE */
    int deleteByUser(String uid);

    /**
     * The deletes narrow from user, to user and practice, to user, practice and week.
     */
    int deleteByPractice(String uid, String practice);

    int deleteByWeek(String uid, String practice, String week);
    /* DELETE */

    Answer getSession(String uid, String practice);

    /**
     * Completed and uncompleted split on the weekcompleted integer column.
     */
    List<Answer> getCompletedSessions(String uid, String practice);

    List<Answer> getUncompletedSessions(String uid, String practice);

    // All of the user's sessions, of every practice.
    List<Answer> getSessionsByUser(String uid);
}
