/*
 * Runs an analysis-box placement command on the sketch panel. It passes in the analysis box terms
 * from the panel's user settings and the action itself, so the command can enable or disable it
 * and ask it to warn. The warning is a modal error-style dialog holding a read-only text area and
 * a checkbox. Ticking the checkbox suppresses later warnings from this action instance.
 */
package beldetia.marvin.sketch.swing.actions.graphics;

import beldetia.marvin.common.UserSettings;
import beldetia.marvin.sketch.command.analysis.PlaceAnalysisBoxCommand;
import beldetia.marvin.sketch.swing.SketchPanel;
import beldetia.marvin.sketch.swing.actions.AbstractSketchAction;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class InsertAnalysisBoxAction extends AbstractSketchAction {

    private static final long serialVersionUID = 4015170393565232372L;

    /**
     * One warning helper per action, so the opt-out lasts as long as the action does.
     */
    private AnalysisBoxWarning analysisBoxWarning = new AnalysisBoxWarning();

    public InsertAnalysisBoxAction() {
        this(null);
    }
    public InsertAnalysisBoxAction(SketchPanel panel) {
        super(panel);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Terms are read on each invocation, so settings changed between uses take effect.
        String termSettings = getTermSettings();
        getPanel().execute(new PlaceAnalysisBoxCommand(termSettings, this));
    }

    private String getTermSettings() {
        UserSettings userSettings = getPanel().getUserSettings();
        return userSettings.getAnalysisBoxTerms();
    }

    public void warnUser() {
        analysisBoxWarning.warn();
    }

    private class AnalysisBoxWarning {

        private boolean doNotShowWarning = false;

        void warn() {
            if(doNotShowWarning) {
                return;
            }
            Object message = createMessage();
            JCheckBox doNotShowNextCB = new JCheckBox("Do not show this next time");
            Object[] content = {message, doNotShowNextCB};
            // The dialog is parented to the panel's window, or has no parent when the panel is not
            // inside a window.
            Window w = SwingUtilities.getWindowAncestor(getPanel());
            JOptionPane.showMessageDialog(w, content, "Warning", JOptionPane.ERROR_MESSAGE, null);
            // Read after the modal dialog closes, so the checkbox state chosen in it decides
            // whether the next call shows anything.
            doNotShowWarning = doNotShowNextCB.isSelected();
        }

        private Object createMessage() {
            String msg = "The analysis box will not be updated\nwhen you change this molecule.";
            JTextArea jta = new JTextArea();
            jta.setEditable(false);
            jta.setBorder(createBorder());
            jta.setText(msg);
            return jta;
        }

        private Border createBorder() {
            Border b1 = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
            // Padding of 7 on top, 10 at the sides and 30 at the bottom, inside a light gray line.
            Border b2 = BorderFactory.createEmptyBorder(7, 10, 30, 10);
            return BorderFactory.createCompoundBorder(b1, b2);
        }

    }
}
