/*
 * Implements WebElement by passing each call, with its arguments, straight to one wrapped element
 * and returning that element's result unchanged, so page objects can hand out this type wherever a
 * WebElement is expected. Nested lookups through findElement and findElements return the wrapped
 * element's plain WebElements, not further wrappers.
 */
package com.hcl.common.objects;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.WebElement;

/**
 * Wraps the element found by a page and hands every call on to it.
 */
public class BaseElement implements WebElement {
	/**
	 * Set once in the constructor and read by every method, so a null here makes each call throw
	 * NullPointerException.
	 */
	private final WebElement m_element;

	/**
	 * No later re-lookup happens, so once the page replaces the underlying node, calls fail just
	 * as they would on the wrapped element.
	 */
	public BaseElement(WebElement element) {
		m_element = element;
	}

	public void click() {
		m_element.click();
	}

	public void submit() {
		m_element.submit();
	}

	public void sendKeys(CharSequence... keysToSend) {
		m_element.sendKeys(keysToSend);
	}

	public void clear() {
		m_element.clear();
	}

	public String getTagName() {
		return m_element.getTagName();
	}

	public String getAttribute(String name) {
		return m_element.getAttribute(name);
	}

	public boolean isSelected() {
		return m_element.isSelected();
	}

	public boolean isEnabled() {
		return m_element.isEnabled();
	}

	public String getText() {
		return m_element.getText();
	}

	public List<WebElement> findElements(By by) {
		return m_element.findElements(by);
	}

	public WebElement findElement(By by) {
		return m_element.findElement(by);
	}

	public boolean isDisplayed() {
		return m_element.isDisplayed();
	}

	public Point getLocation() {
		return m_element.getLocation();
	}

	public Dimension getSize() {
		return m_element.getSize();
	}

	public Rectangle getRect() {
		return m_element.getRect();
	}

	public String getCssValue(String propertyName) {
		return m_element.getCssValue(propertyName);
	}

	public <X> X getScreenshotAs(OutputType<X> target) {
		return m_element.getScreenshotAs(target);
	}
}
