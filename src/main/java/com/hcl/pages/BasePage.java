/*
 * Gives page objects one static Chrome driver plus XPath lookups whose results come back wrapped
 * in BaseElement. Each lookup either polls up to waitTime seconds for the element to be present or
 * looks it up once. Waiting fails with TimeoutException, a single lookup with
 * NoSuchElementException.
 */
package com.hcl.pages;

import com.hcl.common.objects.BaseElement;
import com.hcl.common.utils.ApplicationProperties;

import java.io.File;
import java.time.Duration;
import java.util.logging.Logger;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Holds the one browser that all pages share. The first page built starts it and opens the
 * application named in the settings; it quits when the JVM exits.
 */
public class BasePage {
	protected static final Logger logger = Logger.getLogger(BasePage.class.getName());
	/**
	 * Static so that every page shares it; it stays null until the first constructor call.
	 */
	protected static WebDriver m_driver;

	public BasePage() {
		if (m_driver == null)
			startBrowser();
	}

	private static void startBrowser() {
		ApplicationProperties m_properties = ApplicationProperties.getInstance();
		ChromeOptions m_options = new ChromeOptions();
		m_options.addArguments(m_properties.getBrowserArguments());
		m_driver = new ChromeDriver(m_options);
		// The hook quits the driver at JVM exit, which closes the browser.
		Runtime.getRuntime().addShutdownHook(new Thread(m_driver::quit));
		String m_url = m_properties.getApplicationUrl();
		// A value without an http or https scheme is treated as a file path and resolved against
		// the working directory, e.g. stubs/application.html becomes
		// file:/.../stubs/application.html.
		if (!m_url.matches("https?://.*"))
			m_url = new File(m_url).getAbsoluteFile().toURI().toString();
		logger.info("Opening " + m_url);
		m_driver.get(m_url);
	}

	public BaseElement findElementWithXPathContains(String tag, String text, int waitTime, boolean wait) {
		// contains(text(), ...) tests the element's first direct text node, e.g. tag nobr with
		// text Service matches <nobr>Service Request</nobr>.
		return findElement(By.xpath("//" + tag + "[contains(text(),'" + text + "')]"), waitTime, wait);
	}

	public BaseElement findElementWithXPathExactInnerText(String tag, String text, int waitTime, boolean wait) {
		// Matches only when a direct text node equals text exactly, with no trimming.
		return findElement(By.xpath("//" + tag + "[text()='" + text + "']"), waitTime, wait);
	}

	/**
	 * A leading "." names a CSS class, anything else a tag. Matches the element whose whole inner
	 * text, child elements' included, equals text once trimmed.
	 */
	public BaseElement findElementWithInnerTextXPath(String tagOrClass, String text, int waitTime, boolean wait) {
		String m_node = tagOrClass;
		if (tagOrClass.startsWith("."))
			m_node = "*[contains(concat(' ',@class,' '),' " + tagOrClass.substring(1) + " ')]";
		return findElement(By.xpath("//" + m_node + "[normalize-space(.)='" + text + "']"), waitTime, wait);
	}

	private BaseElement findElement(By by, int waitTime, boolean wait) {
		// Without wait, a single immediate lookup throws NoSuchElementException when nothing
		// matches.
		return new BaseElement(wait ? waitUntilPresent(by, waitTime) : m_driver.findElement(by));
	}

	private WebElement waitUntilPresent(By by, int waitTime) {
		// Polls until the element is in the DOM, whether visible or not, and throws
		// TimeoutException after waitTime seconds.
		return new WebDriverWait(m_driver, Duration.ofSeconds(waitTime))
				.until(ExpectedConditions.presenceOfElementLocated(by));
	}

	public void waitForElement(By by) {
		waitUntilPresent(by, ApplicationProperties.getInstance().getWaitTime());
	}

	public boolean isElementPresent(By by, int waitTime) {
		try {
			waitUntilPresent(by, waitTime);
			return true;
		} catch (TimeoutException e) {
			return false;
		}
	}

	public void sleep(double seconds) {
		try {
			// The cast truncates, e.g. 1.5 seconds is 1500 ms and 0.0004 seconds is 0 ms.
			Thread.sleep((long) (seconds * 1000));
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers can still see it; the sleep simply ends
			// early.
			Thread.currentThread().interrupt();
		}
	}
}
