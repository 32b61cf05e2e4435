/*
 * Inserts, updates and looks up a user row by its uid.
 */
package ru.ixteto.apps.sixpractices.data.source.local;

import unnamed.Language;

public interface UsersDao {
    void insert(Language user);

    int update(Language user);

    Language getUser(String uid);
}
