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

    public final AppExecutors appExecutors;

    public final SessionsDao sessionsDao;

    public SessionsLocalDataSource(AppExecutors appExecutors, SessionsDao sessionsDao) {
        this.appExecutors = appExecutors;
        this.sessionsDao = sessionsDao;
    }

    @Override
    public void deleteWithCallback(final String group, final String section, final String topic, final SyncCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                sessionsDao.deleteByWeek(group, section, topic);
                appExecutors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    @Override
    public void deleteCollection(final String group) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                sessionsDao.deleteByUser(group);
            }
        });
    }

    @Override
    public void queryWithFilters(final String group, final String section, final String topic, final String value, final ListCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                deliver(sessionsDao.getSessions(group, section, topic, value), callback);
            }
        });
    }

    @Override
    public void queryCollection(final String group, final String section, final ListCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                deliver(sessionsDao.getCompletedSessions(group, section), callback);
            }
        });
    }

    @Override
    public void queryWithFilter(final String group, final String section, final String topic, final ListCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                deliver(sessionsDao.getSessionsByWeek(group, section, topic), callback);
            }
        });
    }

    @Override
    public void deleteByTwoFields(final String group, final String section, final String topic) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                sessionsDao.deleteByWeek(group, section, topic);
            }
        });
    }

    @Override
    public void deleteByField(final String group, final String section) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                sessionsDao.deleteByPractice(group, section);
            }
        });
    }

    @Override
    public void loadAnswer(final String group, final String section, final ItemCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                final Answer answer = sessionsDao.getSession(group, section);
                appExecutors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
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

    @Override
    public void queryAndCache(final String group, final String section, final ListCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                deliver(sessionsDao.getUncompletedSessions(group, section), callback);
            }
        });
    }

    @Override
    public void queryAll(final String group, final ListCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                deliver(sessionsDao.getSessionsByUser(group), callback);
            }
        });
    }

    // An empty list reports onFailure, so callers never get an empty list.
    public final void deliver(final List<Answer> answers, final ListCallback callback) {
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
