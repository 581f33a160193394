package com.selraro.idiom.app.ads.session;

/**
 * HomeAct holds one per screen; nothing in the app calls a member of it.
 */
public class SessionHelper {
}
