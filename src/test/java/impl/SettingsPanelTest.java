/*
 * Checks that a new SettingsPanel is already visible and has its title, an icon and three rows:
 * two panels with titled borders, then a button panel.
 */
package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class SettingsPanelTest
{
	@Test
	public void opensWithIconAndThreeRows()
	{
		SettingsPanel panel = new SettingsPanel();
		try
		{
			assertTrue(panel.isVisible());
			assertEquals("radarTOUCH IP Changer", panel.getTitle());
			assertNotNull(panel.getIconImage());
			assertEquals(3, panel.getContentPane().getComponentCount());
			assertEquals("Current IP", ((TitledBorder)((JPanel)panel.getContentPane().getComponent(0)).getBorder()).getTitle());
			assertEquals("New IP", ((TitledBorder)((JPanel)panel.getContentPane().getComponent(1)).getBorder()).getTitle());
			// Only indexes 1 and 2 of the button row are checked, so the component at index 0 can
			// change without failing this test.
			JPanel buttons = (JPanel)panel.getContentPane().getComponent(2);
			assertEquals("Cancel", ((JButton)buttons.getComponent(1)).getText());
			assertEquals("Set", ((JButton)buttons.getComponent(2)).getText());
		}
		finally
		{
			// Disposing in finally closes the window even when an assertion fails.
			panel.dispose();
		}
	}
}
