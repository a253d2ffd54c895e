/* Stand-in for the SlidingMenu library (not served here): the app only names it as a field's type. */
package com.jeremyfeinstein.slidingmenu.lib;

public class SlidingMenu {
}
