/*
 * Declares a public class in the adapter package with no members.
 */
package com.norlerex.haberturktv.adapter;

public class TvScheduleAdapter {
}
