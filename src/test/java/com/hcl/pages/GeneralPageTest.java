/*
 * TestNG checks of GeneralPage lookups, clicks and helpers against the page that applicationUrl
 * opens, with expected texts drawn from the messages bundle. Every test shares one GeneralPage,
 * and through BasePage one browser, so state left by one test, such as a chosen dropdown option,
 * stays for the next. Lookups are mostly run twice, once waiting and once with a single lookup,
 * and each asserts both the tag and the full visible text of the element it found.
 */
package com.hcl.pages;

import com.hcl.common.i18nsupport.Utilities;
import com.hcl.common.utils.ApplicationProperties;
import com.hcl.pages.general.GeneralPage;

import java.io.File;
import java.io.IOException;

import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.testng.Assert;
import org.testng.annotations.Test;

public class GeneralPageTest {
	GeneralPage m_page = new GeneralPage();

	/**
	 * Checking the tag as well as the text makes a lookup fail if it lands on the parent or a
	 * child of the intended element.
	 */
	private static void assertFound(WebElement element, String tag, String text) {
		Assert.assertEquals(element.getTagName(), tag);
		Assert.assertEquals(element.getText(), text);
	}

	private void assertClicked(boolean clicked, String text) {
		Assert.assertTrue(clicked);
		// The status is read without waiting, so it must already read "Clicked: " plus the
		// expected text as soon as the click returns.
		Assert.assertEquals(m_page.getDivItem("Clicked:", false).getText(), "Clicked: " + text);
	}

	@Test
	public void theFirstPageStartsOneSharedBrowserOnTheApplication() {
		// Building m_page has already started the browser; comparing the same driver after a
		// second page is built shows that no new browser was started.
		WebDriver m_driver = BasePage.m_driver;
		new GeneralPage();
		Assert.assertSame(BasePage.m_driver, m_driver);
		// The relative applicationUrl is turned into a file: URL by BasePage, hence this pattern
		// of file: followed by one or more slashes.
		Assert.assertTrue(m_driver.getCurrentUrl().matches("file:/+.*/stubs/application\\.html"));
	}

	@Test
	public void containsLookupsFindTheElementOfTheirTag() {
		for (boolean m_wait : new boolean[] { true, false }) {
			// Partial text is enough here, e.g. "Service" finds the nobr whose text is "Service
			// Request".
			assertFound(m_page.getGridItem("Service", m_wait), "nobr", "Service Request");
			// Localized variants take a bundle key, e.g. grid.incident resolves to "Incident".
			assertFound(m_page.getGridItemLocalized("grid.incident", m_wait), "nobr", "Incident");
			assertFound(m_page.getGridTableHeaderItem("Owner", m_wait), "th", "Owner");
			assertFound(m_page.getTableItem("Open tickets", m_wait), "td", "Open tickets: 12");
			assertFound(m_page.getTableLocalizedItem("table.owner", m_wait), "td", "Service Desk");
			assertFound(m_page.getTableDataElement("tickets", m_wait), "td", "Open tickets: 12");
			assertFound(m_page.getTableDataElementLocalizedItem("table.owner", m_wait), "td", "Service Desk");
			assertFound(m_page.getTabItem("Requests", m_wait), "span", "Requests");
			assertFound(m_page.getTabItemLocalized("tab.approvals", m_wait), "span", "Approvals");
			assertFound(m_page.getDivItem("Welcome", m_wait), "div", "Welcome to the service portal");
			assertFound(m_page.getDivItemLocalized("div.welcome", m_wait), "div", "Welcome to the service portal");
			assertFound(m_page.getHrefItem("action.open", m_wait), "a", "Open");
			// "Med" is only part of the option text, and the option found reads "Medium".
			assertFound(m_page.getDropDownoption("Med", m_wait), "option", "Medium");
			assertFound(m_page.getDropDownoptionLocalized("option.high", m_wait), "option", "High");
		}
	}

	@Test
	public void exactAndInnerTextLookupsMatchTheWholeText() {
		for (boolean m_wait : new boolean[] { true, false }) {
			// Exact lookups need the whole text: "Incident" matches here, while "Request" alone
			// fails in the next test.
			assertFound(m_page.getGridExactItem("Incident", m_wait), "nobr", "Incident");
			assertFound(m_page.getGridExactItemLocalized("grid.serviceRequest", m_wait), "nobr", "Service Request");
			assertFound(m_page.getGridExactLocalized("grid.incident", m_wait), "nobr", "Incident");
			// This method takes a bundle key even though Localized is not in its name, while the
			// NonLocalized variant takes display text.
			assertFound(m_page.getGridItemExactText("grid.serviceRequest", m_wait), "nobr", "Service Request");
			assertFound(m_page.getGridItemNonLocalizedExactText("Change Request", m_wait), "nobr", "Change Request");
			assertFound(m_page.getTableExactItem("table.owner", m_wait), "td", "Service Desk");
			assertFound(m_page.getTableExactItemNonLocalized("Service Desk", m_wait), "td", "Service Desk");
			assertFound(m_page.getSpanExactItem("tab.approvals", m_wait), "span", "Approvals");
			// This lookup returns the surrounding td cell, not the nobr.
			assertFound(m_page.getGridCellElement("grid.incident", m_wait), "td", "Incident");
			assertFound(m_page.getGridValue("Reports", m_wait), "nobr", "Reports");
			assertFound(m_page.getGridValueLocalized("menu.reports", m_wait), "nobr", "Reports");
		}
	}

	@Test
	public void lookupsFailForTextThatIsMissingOrOnlyContained() {
		// With waiting, a missing element times out; without waiting, the single lookup throws
		// NoSuchElementException at once.
		Assert.assertThrows(TimeoutException.class, () -> m_page.getTableItem("Missing", true));
		Assert.assertThrows(NoSuchElementException.class, () -> m_page.getTableItem("Missing", false));
		// "Request" is only part of "Service Request" and "Change Request", so whole-text lookups
		// find nothing.
		Assert.assertThrows(NoSuchElementException.class, () -> m_page.getGridExactItem("Request", false));
		Assert.assertThrows(NoSuchElementException.class, () -> m_page.getGridValue("Request", false));
		Assert.assertThrows(NoSuchElementException.class, () -> m_page.getGridCellElement("Incid", false));
	}

	@Test
	public void dropDownOptionsAreFoundBySelectorAndValueAndChosenByName() {
		for (boolean m_wait : new boolean[] { true, false }) {
			assertFound(m_page.getDropDownoptionWithSelector("//select[@name='priority']", "option.high", m_wait),
					"option", "High");
			assertFound(m_page.getDropDownoptionWithValue("p3", m_wait), "option", "Low");
		}
		// The two-argument form takes the select's name and chooses the option by its visible
		// text; the following assertion shows that p2 is Medium's value.
		m_page.getDropDownoptionWithSelector("priority", "Medium");
		Assert.assertTrue(m_page.getDropDownoptionWithValue("p2", false).isSelected());
	}

	@Test
	public void displayedChecksAnswerForVisibleHiddenAndHeaderItems() {
		Assert.assertTrue(m_page.retryIsDisplayedOnStaleElementException("Incident"));
		Assert.assertTrue(m_page.retryIsDisplayedOnStaleElementExceptionLocalized("grid.serviceRequest"));
		Assert.assertTrue(m_page.retryIsDisplayedTableHeaderOnStaleElementException("Owner"));
		// "Archived" yields false rather than an exception.
		Assert.assertFalse(m_page.retryIsDisplayedOnStaleElementException("Archived"));
	}

	@Test
	public void clicksLandOnTheirItemWhileTheGridIsReRendered() {
		assertClicked(m_page.retryClickOnStaleElementException("Change"), "Change Request");
		assertClicked(m_page.retryClickOnStaleElementException("a", "action.open"), "Open");
		assertClicked(m_page.retryClickOnStaleElementExceptionLocalized("grid.incident"), "Incident");
		assertClicked(m_page.retryClickOnStaleElementExactException("Service Request"), "Service Request");
		assertClicked(m_page.retryClickOnStaleElementExactExceptionLocalized("grid.incident"), "Incident");
		assertClicked(m_page.retryClickOnStaleElementExceptionMoveToElementLocalized("menu.reports"), "Reports");
	}

	@Test
	public void tableElementIsPresentOnlyWhenItsCellIs() {
		Assert.assertTrue(m_page.isTableElementPresent("table.owner", 1));
		// An absent cell gives false rather than throwing.
		Assert.assertFalse(m_page.isTableElementPresent("Missing", 1));
	}

	@Test
	public void deleteFilesRemovesTheFilesAndLeavesSubfolders() throws IOException {
		File m_folder = new File(ApplicationProperties.getInstance().getTempDataFile());
		File m_file = new File(m_folder, "data.txt");
		File m_nested = new File(m_folder, "kept/nested.txt");
		// mkdirs also creates the temp folder itself when it does not exist yet.
		m_nested.getParentFile().mkdirs();
		// createNewFile returns false for a file that already exists, which is ignored here
		// because the file is present either way.
		m_file.createNewFile();
		m_nested.createNewFile();
		m_page.deleteFiles();
		Assert.assertFalse(m_file.exists());
		// Only direct files are removed; the kept subfolder and the file inside it remain.
		Assert.assertTrue(m_nested.exists());
	}

	@Test
	public void messageKeysTurnIntoDisplayTextAndOtherTextStays() {
		// A known key maps to its display text, while a string that is not a key comes back
		// unchanged.
		Assert.assertEquals(Utilities.getInstance().getLocaleString("grid.incident"), "Incident");
		Assert.assertEquals(Utilities.getInstance().getLocaleString("Change Request"), "Change Request");
	}
}
