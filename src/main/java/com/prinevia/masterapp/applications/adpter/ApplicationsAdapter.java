package com.prinevia.masterapp.applications.adpter;

/**
 * Placeholder for the task levels' list; ApplicationsFragment only names it as a field's type.
 */
public class ApplicationsAdapter {
}
