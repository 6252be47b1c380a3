// Stand-in of the Twitter Kit SDK (sign-in service, not rebuilt): called members only.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore instance = new TwitterCore();

    private final SessionManager sessionManager = new SessionManager();

    /** Throws until Twitter.initialize has run. */
    public static TwitterCore getInstance() {
        if (Twitter.config == null) throw new IllegalStateException("Twitter.initialize must run first");
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public static class SessionManager {
        /**
         * Held only in memory here; Twitter Kit persists the active session across app restarts.
         */
        private volatile TwitterSession activeSession;

        public TwitterSession getActiveSession() {
            return activeSession;
        }

        public void setActiveSession(TwitterSession session) {
            activeSession = session;
        }

        public void clearActiveSession() {
            activeSession = null;
        }
    }
}
