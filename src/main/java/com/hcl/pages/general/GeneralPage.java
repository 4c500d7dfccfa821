/*
 * Finds elements in a browser page by tag and inner text (substring, exact, or option value),
 * often translating the text first through the shared Utilities locale lookup. Most finders pass a
 * tag, the text and appWaitTime to BasePage helpers, forwarding waitForElement as the final flag.
 * The retry methods build on these: each calls a finder with the flag true, then looks the element
 * up again with false and acts on that fresh reference, repeating up to appWaitTime times with
 * half-second pauses when the element goes stale. deleteFiles stands apart and empties the
 * configured temp data directory of plain files.
 */
package com.hcl.pages.general;

import com.hcl.common.i18nsupport.Utilities;
import com.hcl.common.objects.BaseElement;
import com.hcl.common.utils.ApplicationProperties;
import com.hcl.pages.BasePage;

import java.io.File;

import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;

public class GeneralPage extends BasePage {
	BasePage m_basePage = new BasePage();
	/**
	 * Read once when the page object is built, and used two ways below: as the wait passed to
	 * every lookup helper and as the maximum attempt count in the retry loops.
	 */
	int appWaitTime = ApplicationProperties.getInstance().getWaitTime();
	Utilities m_utilities = Utilities.getInstance();

	/**
	 * Finds the element in a dojoxGrid-cell whose inner text matches the
	 * localized grid cell value.
	 * 
	 * @param gridCellValue
	 * @param waitForElement
	 * @return the matching grid cell element
	 */

	public WebElement getGridCellElement(String gridCellValue, boolean waitForElement) {
		// The branches send the same localized text and differ only in the last flag, so
		// waitForElement is simply forwarded; the same holds for the two-branch finders below.
		if (waitForElement) {
			return findElementWithInnerTextXPath(".dojoxGrid-cell",
					m_utilities.getLocaleString(gridCellValue), appWaitTime, true);
		} else {
			return findElementWithInnerTextXPath(".dojoxGrid-cell",
					m_utilities.getLocaleString(gridCellValue), appWaitTime, false);

		}
	}

	/**
	 * Same lookup as getDropDownoption except that the option text is first replaced by its
	 * localized string.
	 */
	public WebElement getDropDownoptionLocalized(String option, boolean waitForElement) {
		if (waitForElement) {
			return findElementWithXPathContains("option", m_utilities.getLocaleString(option), appWaitTime, true);
		}
		return findElementWithXPathContains("option", m_utilities.getLocaleString(option), appWaitTime, false);
	}

	public WebElement getDropDownoption(String option, boolean waitForElement) {
		if (waitForElement) {
			return findElementWithXPathContains("option", option, appWaitTime, true);
		}
		return findElementWithXPathContains("option", option, appWaitTime, false);
	}

	public BaseElement getGridItem(String gridItem, boolean waitForElement) {
		if (waitForElement) {
			// Only StaleElementReferenceException is caught, so any other failure from the lookup
			// leaves the method at once. With appWaitTime 10 and the element stale every time,
			// this makes 10 attempts and sleeps 0.5 seconds after each, about 5 seconds of pauses
			// on top of the lookup waits.
			boolean m_Result = false;
			for (int i = 0; i < appWaitTime; i++) {
				try {
					// The returned element is discarded; this call only serves to wait until a
					// non-stale lookup succeeds.
					findElementWithXPathContains("nobr", gridItem, appWaitTime, true);
					m_Result = true;
				} catch (StaleElementReferenceException e) {
					m_Result = false;
				}
				if (m_Result)
					break;
				logger.info("** StaleElementReferenceException - Trying again");
				sleep(0.5);
			}
		}
		// Runs whether or not the loop succeeded, and a stale exception here reaches the caller;
		// when appWaitTime is zero or less the loop is skipped and only this lookup happens.
		return findElementWithXPathContains("nobr", gridItem, appWaitTime, false);
	}

	/**
	 * Same wait-and-retry scheme as getGridItem, but on header cells.
	 */
	public BaseElement getGridTableHeaderItem(String gridItem, boolean waitForElement) {
		if (waitForElement) {
			boolean m_Result = false;
			for (int i = 0; i < appWaitTime; i++) {
				try {
					findElementWithXPathContains("th", gridItem, appWaitTime, true);
					m_Result = true;
				} catch (StaleElementReferenceException e) {
					m_Result = false;
				}
				if (m_Result)
					break;
				logger.info("** StaleElementReferenceException - Trying again");
				sleep(0.5);
			}
		}
		return findElementWithXPathContains("th", gridItem, appWaitTime, false);
	}

	public BaseElement getGridItemLocalized(String gridItem, boolean waitForElement) {
		if (waitForElement) {
			boolean m_Result = false;
			for (int i = 0; i < appWaitTime; i++) {
				try {
					// The text is translated again on every attempt rather than once before the
					// loop.
					findElementWithXPathContains("nobr", m_utilities.getLocaleString(gridItem), appWaitTime, true);
					m_Result = true;
				} catch (StaleElementReferenceException e) {
					m_Result = false;
				}
				if (m_Result)
					break;
				logger.info("** StaleElementReferenceException - Trying again");
				sleep(0.5);
			}
		}
		return findElementWithXPathContains("nobr", m_utilities.getLocaleString(gridItem), appWaitTime, false);
	}

	/**
	 * Uses the text as given; getGridExactItemLocalized and getGridExactLocalized apply the same
	 * exact-text nobr lookup to the localized string.
	 */
	public WebElement getGridExactItem(String gridItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathExactInnerText("nobr", gridItem, appWaitTime, true);
		else
			return findElementWithXPathExactInnerText("nobr", gridItem, appWaitTime, false);
	}

	public WebElement getGridExactItemLocalized(String gridItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathExactInnerText("nobr", m_utilities.getLocaleString(gridItem), appWaitTime, true);
		else
			return findElementWithXPathExactInnerText("nobr", m_utilities.getLocaleString(gridItem), appWaitTime,
					false);
	}

	public WebElement getGridExactLocalized(String gridItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathExactInnerText("nobr", m_utilities.getLocaleString(gridItem), appWaitTime, true);
		else
			return findElementWithXPathExactInnerText("nobr", m_utilities.getLocaleString(gridItem), appWaitTime,
					false);
	}

	/**
	 * Localizes the text despite the name; getTableExactItemNonLocalized is the variant that uses
	 * it as given.
	 */
	public WebElement getTableExactItem(String tableItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathExactInnerText("td", m_utilities.getLocaleString(tableItem), appWaitTime, true);
		else
			return findElementWithXPathExactInnerText("td", m_utilities.getLocaleString(tableItem), appWaitTime, false);
	}

	public WebElement getTableExactItemNonLocalized(String tableItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathExactInnerText("td", tableItem, appWaitTime, true);
		else
			return findElementWithXPathExactInnerText("td", tableItem, appWaitTime, false);
	}

	public WebElement getSpanExactItem(String spanItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathExactInnerText("span", m_utilities.getLocaleString(spanItem), appWaitTime, true);
		else
			return findElementWithXPathExactInnerText("span", m_utilities.getLocaleString(spanItem), appWaitTime,
					false);
	}

	public WebElement getTableItem(String tableItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathContains("td", tableItem, appWaitTime, true);
		else
			return findElementWithXPathContains("td", tableItem, appWaitTime, false);
	}

	public WebElement getTableLocalizedItem(String tableItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathContains("td", m_utilities.getLocaleString(tableItem), appWaitTime, true);
		else
			return findElementWithXPathContains("td", m_utilities.getLocaleString(tableItem), appWaitTime, false);
	}

	public BaseElement getGridItemExactText(String gridItem, boolean waitForElement) {
		if (waitForElement) {
			return findElementWithXPathExactInnerText("nobr", m_utilities.getLocaleString(gridItem), appWaitTime, true);
		} else {
			return findElementWithXPathExactInnerText("nobr", m_utilities.getLocaleString(gridItem), appWaitTime, false);
		}
	}

	/**
	 * Same lookup as getGridExactItem, declared to return BaseElement.
	 */
	public BaseElement getGridItemNonLocalizedExactText(String gridItem, boolean waitForElement) {
		if (waitForElement) {
			return findElementWithXPathExactInnerText("nobr", gridItem, appWaitTime, true);
		} else {
			return findElementWithXPathExactInnerText("nobr", gridItem, appWaitTime, false);
		}

	}

	public WebElement getDropDownoptionWithSelector(String selector, String option, boolean waitForElement) {
		if (waitForElement)
			waitForElement(By.xpath(selector + "//option[contains(text()," + "'"
					+ m_utilities.getLocaleString(option) + "')]"));
		// The driver's findElement throws NoSuchElementException when nothing matches, whether or
		// not the wait ran first.
		return m_driver.findElement(
				By.xpath(selector + "//option[contains(text()," + "'" + m_utilities.getLocaleString(option) + "')]"));
	}

	/**
	 * Matches the value attribute exactly, not the displayed text, against the localized string.
	 */
	public WebElement getDropDownoptionWithValue(String option, boolean waitForElement) {
		if (waitForElement)
			waitForElement(By.xpath("//option[@value='" + m_utilities.getLocaleString(option) + "']"));
		return m_driver.findElement(By.xpath("//option[@value='" + m_utilities.getLocaleString(option) + "']"));
	}


	/**
	 * Uses the inner-text helper, as getGridCellElement does, rather than the contains helper used
	 * by getGridItem.
	 */
	public WebElement getGridValueLocalized(String gridItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithInnerTextXPath("nobr", m_utilities.getLocaleString(gridItem), appWaitTime, true);
		else
			return findElementWithInnerTextXPath("nobr", m_utilities.getLocaleString(gridItem), appWaitTime, false);
	}

	public WebElement getGridValue(String gridItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithInnerTextXPath("nobr", gridItem, appWaitTime, true);
		else
			return findElementWithInnerTextXPath("nobr", gridItem, appWaitTime, false);
	}

	public WebElement getTableDataElement(String tableDataText, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathContains("td", tableDataText, appWaitTime, true);
		else
			return findElementWithXPathContains("td", tableDataText, appWaitTime, false);
	}

	public WebElement getTableDataElementLocalizedItem(String tableDataText, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathContains("td", m_utilities.getLocaleString(tableDataText), appWaitTime, true);
		else
			return findElementWithXPathContains("td", m_utilities.getLocaleString(tableDataText), appWaitTime, false);
	}

	public WebElement getTabItemLocalized(String tabItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathContains("span", m_utilities.getLocaleString(tabItem), appWaitTime, true);
		else
			return findElementWithXPathContains("span", m_utilities.getLocaleString(tabItem), appWaitTime, false);
	}

	public WebElement getTabItem(String tabItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathContains("span", tabItem, appWaitTime, true);
		else
			return findElementWithXPathContains("span", tabItem, appWaitTime, false);
	}

	public WebElement getDivItemLocalized(String divItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathContains("div", m_utilities.getLocaleString(divItem), appWaitTime, true);
		else
			return findElementWithXPathContains("div", m_utilities.getLocaleString(divItem), appWaitTime, false);
	}

	public WebElement getDivItem(String divItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathContains("div", divItem, appWaitTime, true);
		else
			return findElementWithXPathContains("div", divItem, appWaitTime, false);
	}

	public WebElement getHrefItem(String hrefItem, boolean waitForElement) {
		if (waitForElement)
			return findElementWithXPathContains("a", m_utilities.getLocaleString(hrefItem), appWaitTime, true);
		else
			return findElementWithXPathContains("a", m_utilities.getLocaleString(hrefItem), appWaitTime, false);
	}

	/**
	 * Unlike the three-argument overload, this selects a choice and returns nothing. The option
	 * text is not localized, and Selenium's Select rejects an element that is not a select and
	 * throws when no option has exactly that visible text.
	 */
	public void getDropDownoptionWithSelector(String name, String option) {
		logger.info("in the select option method");
		logger.info("name>>>" + name);
		Select dropdown = new Select(m_driver.findElement(By.name(name)));
		dropdown.selectByVisibleText(option);
	}

	/**
	 * Retries both on stale references and on an element that is found but not displayed, since a
	 * false isDisplayed also continues the loop. Returns false when every attempt fails, including
	 * when appWaitTime is zero or less and no attempt runs.
	 */
	public boolean retryIsDisplayedOnStaleElementException(String gridItem) {
		boolean m_Result = false;
		for (int i = 0; i < appWaitTime; i++) {
			try {
				getGridItem(gridItem, true);
				m_Result = getGridItem(gridItem, false).isDisplayed();
			} catch (StaleElementReferenceException e) {
				m_Result = false;
			}
			if (m_Result)
				break;
			logger.info("** StaleElementReferenceException - Trying again");
			sleep(0.5);
		}
		return m_Result;
	}

	public boolean retryIsDisplayedTableHeaderOnStaleElementException(String gridItem) {
		boolean m_Result = false;
		for (int i = 0; i < appWaitTime; i++) {
			try {
				getGridTableHeaderItem(gridItem, true);
				m_Result = getGridTableHeaderItem(gridItem, false).isDisplayed();
			} catch (StaleElementReferenceException e) {
				m_Result = false;
			}
			if (m_Result)
				break;
			logger.info("** StaleElementReferenceException - Trying again");
			sleep(0.5);
		}
		return m_Result;
	}

	public boolean retryIsDisplayedOnStaleElementExceptionLocalized(String gridItem) {
		// Translated once up front because getGridItem uses its text as given.
		gridItem = m_utilities.getLocaleString(gridItem);
		boolean m_Result = false;
		for (int i = 0; i < appWaitTime; i++) {
			try {
				getGridItem(gridItem, true);
				m_Result = getGridItem(gridItem, false).isDisplayed();
			} catch (StaleElementReferenceException e) {
				m_Result = false;
			}
			if (m_Result)
				break;
			logger.info("** StaleElementReferenceException - Trying again");
			sleep(0.5);
		}
		return m_Result;
	}

	/**
	 * Clicks the second, freshly fetched element, so a reference gone stale during the wait is not
	 * reused; true means the click returned without a stale exception.
	 */
	public boolean retryClickOnStaleElementExceptionLocalized(String gridItem) {
		boolean m_Result = false;
		for (int i = 0; i < appWaitTime; i++) {
			try {
				getGridItem(m_utilities.getLocaleString(gridItem), true);
				getGridItem(m_utilities.getLocaleString(gridItem), false).click();
				m_Result = true;
			} catch (StaleElementReferenceException e) {
				m_Result = false;
			}
			if (m_Result)
				break;
			logger.info("** StaleElementReferenceException - Trying again");
			sleep(0.5);
		}
		return m_Result;
	}

	public boolean retryClickOnStaleElementExceptionMoveToElementLocalized(String gridItem) {
		boolean m_Result = false;
		for (int i = 0; i < appWaitTime; i++) {
			try {
				// Hovers over the nobr whose text equals the localized string exactly, then clicks
				// the one found by getGridItem's substring lookup. If the hover target is missing,
				// the NoSuchElementException is not caught and ends the method.
				new Actions(m_driver).moveToElement(
						m_driver.findElement(By.xpath("//nobr[text()='" + m_utilities.getLocaleString(gridItem) + "']")))
						.build().perform();
				getGridItem(m_utilities.getLocaleString(gridItem), true);
				getGridItem(m_utilities.getLocaleString(gridItem), false).click();
				m_Result = true;
			} catch (StaleElementReferenceException e) {
				m_Result = false;
			}
			if (m_Result)
				break;
			logger.info("** StaleElementReferenceException - Trying again");
			sleep(0.5);
		}
		return m_Result;
	}

	/**
	 * Exact-text counterpart of retryClickOnStaleElementExceptionLocalized.
	 */
	public boolean retryClickOnStaleElementExactExceptionLocalized(String gridItem) {
		boolean m_Result = false;
		for (int i = 0; i < appWaitTime; i++) {
			try {
				getGridExactItem(m_utilities.getLocaleString(gridItem), true);
				getGridExactItem(m_utilities.getLocaleString(gridItem), false).click();
				m_Result = true;
			} catch (StaleElementReferenceException e) {
				m_Result = false;
			}
			if (m_Result)
				break;
			logger.info("** StaleElementReferenceException - Trying again");
			sleep(0.5);
		}
		return m_Result;
	}

	/**
	 * Same as retryClickOnStaleElementExactExceptionLocalized with the text used as given.
	 */
	public boolean retryClickOnStaleElementExactException(String gridItem) {
		boolean m_Result = false;
		for (int i = 0; i < appWaitTime; i++) {
			try {
				getGridExactItem(gridItem, true);
				getGridExactItem(gridItem, false).click();
				m_Result = true;
			} catch (StaleElementReferenceException e) {
				m_Result = false;
			}
			if (m_Result)
				break;
			logger.info("** StaleElementReferenceException - Trying again");
			sleep(0.5);
		}
		return m_Result;
	}

	public boolean retryClickOnStaleElementException(String gridItem) {
		boolean m_Result = false;
		for (int i = 0; i < appWaitTime; i++) {
			try {
				getGridItem(gridItem, true);
				getGridItem(gridItem, false).click();
				m_Result = true;
			} catch (StaleElementReferenceException e) {
				m_Result = false;
			}
			if (m_Result)
				break;
			logger.info("** StaleElementReferenceException - Trying again");
			sleep(0.5);
		}
		return m_Result;
	}

	/**
	 * Looks the element up once per attempt, with the wait flag set, and clicks that same
	 * reference.
	 */
	public boolean retryClickOnStaleElementException(String m_tag, String m_innerText) {
		boolean m_Result = false;
		for (int i = 0; i < appWaitTime; i++) {
			try {
				findElementWithXPathContains(m_tag, m_utilities.getLocaleString(m_innerText), appWaitTime, true)
						.click();
				m_Result = true;
			} catch (StaleElementReferenceException e) {
				m_Result = false;
			}
			if (m_Result)
				break;
			logger.info("** StaleElementReferenceException - Trying again");
			sleep(0.5);
		}
		return m_Result;
	}

	/**
	 * Takes its wait from the caller instead of appWaitTime, and localizes the text twice, once
	 * for the log line and once for the XPath.
	 */
	public boolean isTableElementPresent(String innerText, int waitTime) {
		logger.info("isTableElementPresent " + m_utilities.getLocaleString(innerText));
		return isElementPresent(By.xpath("//td[contains(text()," + "'" + m_utilities.getLocaleString(innerText) + "')]"),
				waitTime);
	}

	public void deleteFiles() {
		String m_tempDataPath = ApplicationProperties.getInstance().getTempDataFile();
		File file = new File(m_tempDataPath);
		// listFiles returns null when the path is not a directory or cannot be read, which is
		// treated as nothing to delete.
		File[] files = file.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			// Only plain files directly in the directory are removed; subdirectories and their
			// contents are left in place.
			if (f.isFile() && f.exists()) {
				f.delete();
				logger.info("successfully deleted");
			}
		}
	}

}
