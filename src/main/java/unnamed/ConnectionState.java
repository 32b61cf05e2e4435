/*
 * Three possible connection states: unknown, online and offline.
 */
package unnamed;

public enum ConnectionState {

    UNKNOWN,

    ONLINE,

    OFFLINE
}
