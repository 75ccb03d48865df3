// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, not served
// here). bpnote only switches it off; this stand-in carries no text, so it draws nothing.
package com.github.mikephil.charting.components;

/**
 * Empty here; MPAndroidChart's Description has setText.
 */
public class Description extends ComponentBase {
}
