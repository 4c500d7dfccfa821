package com.hcl.common.i18nsupport;

import java.util.ResourceBundle;

/**
 * Turns message keys into display text from the messages bundle of the default locale.
 */
public class Utilities {
	private static Utilities m_instance;
	private final ResourceBundle m_bundle = ResourceBundle.getBundle("messages");

	public static synchronized Utilities getInstance() {
		if (m_instance == null)
			m_instance = new Utilities();
		return m_instance;
	}

	/** A key that the bundle lacks comes back as given. */
	public String getLocaleString(String key) {
		return m_bundle.containsKey(key) ? m_bundle.getString(key) : key;
	}
}
