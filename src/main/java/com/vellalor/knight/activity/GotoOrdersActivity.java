/*
 * Shows an order using its parent's layout, loading and display, unchanged.
 */
package com.vellalor.knight.activity;

public class GotoOrdersActivity extends DoOrdersActivity {
}
