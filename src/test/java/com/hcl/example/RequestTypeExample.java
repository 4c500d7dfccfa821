package com.hcl.example;

import com.hcl.fixtures.RequestType;
import com.hcl.fixtures.RequestTypeDataProvider;
import com.hcl.pages.general.GeneralPage;

import java.util.logging.Logger;

import org.testng.annotations.Test;

/**
 * For each request type of the Excel file: clicks its grid item, then its action, and logs the
 * status that the page shows. Run it with: mvn -B test -Dtest=RequestTypeExample
 */
public class RequestTypeExample {
	private static final Logger logger = Logger.getLogger(RequestTypeExample.class.getName());
	GeneralPage m_page = new GeneralPage();

	@Test(dataProvider = "RequestTypes", dataProviderClass = RequestTypeDataProvider.class)
	public void clickRequestTypeAndAction(RequestType request) {
		m_page.retryClickOnStaleElementException(request.requestType);
		m_page.retryClickOnStaleElementException("a", request.action);
		logger.info(request + " " + request.action + " -> " + m_page.getDivItem("Clicked:", true).getText());
	}
}
