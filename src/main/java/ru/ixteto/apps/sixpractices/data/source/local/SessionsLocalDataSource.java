/*
 * Backs a sessions data source with a local DAO, where each public call only queues its DAO work
 * on the disk executor and returns at once. Reads pass their list to deliver, which turns it into
 * onLoaded or onFailure; loadAnswer does the same for one row and fails on null. Writes that take
 * a callback signal only after the DAO call returns, while the other deletes give no signal, so a
 * caller cannot tell when they finish.
 */
package ru.ixteto.apps.sixpractices.data.source.local;

import java.util.List;

import unnamed.Answer;
import unnamed.AppExecutors;
import unnamed.GroupsCallbackSource;

/**
 * The sessions source over the sessions table: the DAO runs on the disk executor and every
 * callback is posted to the main thread.
 */
public class SessionsLocalDataSource implements GroupsCallbackSource {

    /**
     * Supplies the disk executor for DAO calls and the main-thread executor that callbacks are
     * posted to.
     */
    public final AppExecutors appExecutors;

    public final SessionsDao sessionsDao;

    public SessionsLocalDataSource(AppExecutors appExecutors, SessionsDao sessionsDao) {
        this.appExecutors = appExecutors;
        this.sessionsDao = sessionsDao;
    }

    /**
     * Posts onSuccess only after deleteByWeek returns on the disk thread, so a caller that reloads
     * in the callback no longer sees the week's rows; if the delete throws, the callback is never
     * posted.
     */
    @Override
    public void deleteWithCallback(final String uid, final String practice, final String week, final SyncCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                sessionsDao.deleteByWeek(uid, practice, week);
                appExecutors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    /**
     * Runs deleteByUser for the user; nothing reports when it is done.
     */
    @Override
    public void deleteCollection(final String uid) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                sessionsDao.deleteByUser(uid);
            }
        });
    }

    /**
     * Passes week and date as well as practice to getSessions, and the result goes through
     * deliver.
     */
    @Override
    public void queryWithFilters(final String uid, final String practice, final String week, final String date, final ListCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                deliver(sessionsDao.getSessions(uid, practice, week, date), callback);
            }
        });
    }

    /**
     * Unlike queryAndCache, this one reads getCompletedSessions for the practice.
     */
    @Override
    public void queryCollection(final String uid, final String practice, final ListCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                deliver(sessionsDao.getCompletedSessions(uid, practice), callback);
            }
        });
    }

    @Override
    public void queryWithFilter(final String uid, final String practice, final String week, final ListCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                deliver(sessionsDao.getSessionsByWeek(uid, practice, week), callback);
            }
        });
    }

    /**
     * Runs the same DAO delete as deleteWithCallback, but with no callback and so no completion
     * signal.
     */
    @Override
    public void deleteByTwoFields(final String uid, final String practice, final String week) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                sessionsDao.deleteByWeek(uid, practice, week);
            }
        });
    }

    @Override
    public void deleteByField(final String uid, final String practice) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                sessionsDao.deleteByPractice(uid, practice);
            }
        });
    }

    @Override
    public void loadAnswer(final String uid, final String practice, final ItemCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Read on the disk thread and kept final so the main-thread runnable can capture
                // it.
                final Answer answer = sessionsDao.getSession(uid, practice);
                appExecutors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A missing row, null from getSession, reports onFailure and never
                        // onLoaded with null.
                        if (answer != null) {
                            callback.onLoaded(answer);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    /**
     * onSuccess is posted only after insert returns, so work started from the callback comes after
     * the write.
     */
    @Override
    public void saveAnswer(final Answer answer, final SuccessCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                sessionsDao.insert(answer);
                appExecutors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    /**
     * Reads getUncompletedSessions and hands the list to deliver; this class keeps no copy of it.
     */
    @Override
    public void queryAndCache(final String uid, final String practice, final ListCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                deliver(sessionsDao.getUncompletedSessions(uid, practice), callback);
            }
        });
    }

    /**
     * Reads getSessionsByUser with only the user id, with no practice or week filter.
     */
    @Override
    public void queryAll(final String uid, final ListCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                deliver(sessionsDao.getSessionsByUser(uid), callback);
            }
        });
    }

    // An empty list reports onFailure, so callers never get an empty list.
    public final void deliver(final List<Answer> answers, final ListCallback callback) {
        // answers must not be null, because its isEmpty is checked only when this runnable runs on
        // the main thread.
        appExecutors.getMainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (answers.isEmpty()) {
                    callback.onFailure();
                } else {
                    callback.onLoaded(answers);
                }
            }
        });
    }
}
