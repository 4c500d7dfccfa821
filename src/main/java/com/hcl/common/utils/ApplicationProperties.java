/*
 * Loads application.properties once, on the first getInstance call, and serves typed views of its
 * keys; edits to the file after that are not seen by the running JVM.
 */
package com.hcl.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The settings read once from application.properties on the classpath.
 */
public class ApplicationProperties {
	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static ApplicationProperties m_instance;
	private final Properties m_properties = new Properties();

	private ApplicationProperties() {
		// The leading slash resolves the name from the classpath root rather than from this
		// class's package.
		try (InputStream m_stream = ApplicationProperties.class.getResourceAsStream("/application.properties")) {
			m_properties.load(m_stream);
		} catch (IOException e) {
			// Rewraps the checked exception so that getInstance needs no throws clause.
			throw new UncheckedIOException(e);
		}
	}

	public static synchronized ApplicationProperties getInstance() {
		if (m_instance == null)
			m_instance = new ApplicationProperties();
		return m_instance;
	}

	/** Seconds to wait for an element. */
	public int getWaitTime() {
		// A missing key gives null and so a NumberFormatException; the value is parsed again on
		// every call.
		return Integer.parseInt(m_properties.getProperty("waitTime"));
	}

	public String getExcelFileName() {
		return m_properties.getProperty("excelFileName");
	}

	/** The folder whose files deleteFiles removes. */
	public String getTempDataFile() {
		return m_properties.getProperty("tempDataFile");
	}

	public String getApplicationUrl() {
		return m_properties.getProperty("applicationUrl");
	}

	public String[] getBrowserArguments() {
		// Splits on single spaces, e.g. "--headless --no-sandbox" becomes two arguments.
		return m_properties.getProperty("browserArguments").split(" ");
	}
}
