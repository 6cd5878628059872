package com.brabevel.powertool.Bean;

/**
 * Describe:定时锁屏事件，EventBus 发出后由 MyApp 锁屏
 */
public class StartLockBean {
    private boolean lock;

    /**
     * Posting an instance is itself the trigger; see the class comment.
     */
    public StartLockBean(boolean lock) {
        this.lock = lock;
    }
}
