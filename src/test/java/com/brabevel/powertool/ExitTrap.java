package com.brabevel.powertool;

import java.security.Permission;

/**
 * Test-only: refuses System.exit (Java 17 still allows a SecurityManager), so a test sees the app
 * end its process instead of losing the surefire fork. remove() puts the previous manager back.
 */
public final class ExitTrap extends SecurityManager {

    /** A refused System.exit. */
    public static final class ExitCalled extends SecurityException {
        public final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** How many times System.exit was called. */
    public int exits;
    /**
     * Captured at construction, before install() replaces it, so remove() restores whatever was
     * there, null included.
     */
    private final SecurityManager before = System.getSecurityManager();

    public static ExitTrap install() {
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        return trap;
    }

    public void remove() {
        System.setSecurityManager(before);
    }

    /**
     * Every other permission is allowed, including remove()'s setSecurityManager, so only exit is
     * refused.
     */
    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }

    @Override
    public void checkExit(int status) {
        // Counted before throwing, so each refused call shows in exits.
        exits++;
        throw new ExitCalled(status);
    }
}
