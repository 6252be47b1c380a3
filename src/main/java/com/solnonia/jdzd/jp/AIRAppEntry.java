/*
 * Application entry activity; it adds nothing to the AIR AppEntry class it extends.
 */
package com.solnonia.jdzd.jp;

import air.com.adobe.appentry.AppEntry;

public class AIRAppEntry extends AppEntry {

}
