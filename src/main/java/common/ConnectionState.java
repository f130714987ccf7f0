package common;

/**
 * Stand-in: the app's record of its VPN connection. The VPN service that would connect and set
 * this is not part of this build; N_Screen clears it on disconnect.
 */
public class ConnectionState {
    private static boolean enabled;
    private static boolean connected;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ConnectionState.enabled = enabled;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean connected) {
        ConnectionState.connected = connected;
    }
}
