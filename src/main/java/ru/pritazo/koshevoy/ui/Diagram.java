package ru.pritazo.koshevoy.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ru.pritazo.koshevoy.tools.DiagramTool;

/**
 * The component showing the views of a diagram. Later views are painted on top of earlier ones.
 * Mouse events are handed to the current tool together with the element they concern.
 */
public class Diagram extends JPanel implements ViewVisitable {

	/**
	 * The preferred size never gets below this one.
	 */
	private static final Dimension MINIMUM_DIAGRAM_SIZE = new Dimension(700, 450);

	private final List<ElementView> views = new LinkedList<ElementView>();

	private final Selection selection = new Selection();

	private final SelectionRectangle selectionRectangle = new SelectionRectangle();

	/**
	 * Field for editing names in place.
	 */
	private final JTextField textField = new JTextField();

	/**
	 * Combo box for editing multiplicities in place; it offers the usual ranges.
	 */
	private final JComboBox<String> comboBox = new JComboBox<String>(
			new String[] { "0..1", "1..1", "0..*", "1..*" });

	private DiagramTool currentTool;

	/**
	 * Element found by the last press; drag events go to the tool with it.
	 */
	private ViewVisitable pressedElement = this;

	/**
	 * Keeps the preferred size up to date while views move or grow.
	 */
	private final ElementListener boundsListener = new ElementListener() {

		public void elementMoved(ElementEvent e) {
			revalidate();
		}

		public void elementResized(ElementEvent e) {
			revalidate();
		}

		public void elementRemoved(ElementEvent e) {
		}

		public void elementPropertyChanged(ElementEvent e) {
		}
	};

	/**
	 * Creates an empty diagram.
	 */
	public Diagram() {
		super(null);
		textField.setVisible(false);
		comboBox.setEditable(true);
		comboBox.setVisible(false);
		add(textField);
		add(comboBox);

		MouseAdapter mouseHandler = new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				pressedElement = getElementAtPoint(e.getX(), e.getY());
				currentTool.mousePressed(pressedElement, e);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				currentTool.mouseDragged(pressedElement, e);
			}

			/**
			 * A handle or an association end ends its own drag, wherever the pointer is then,
			 * since a handle stops at the view's minimum size while the pointer goes on.
			 */
			@Override
			public void mouseReleased(MouseEvent e) {
				currentTool.mouseReleased(pressedElement instanceof SensitiveArea ? pressedElement
						: getElementAtPoint(e.getX(), e.getY()), e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				currentTool.mouseClicked(getElementAtPoint(e.getX(), e.getY()), e);
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				currentTool.mouseMoved(getElementAtPoint(e.getX(), e.getY()), e);
			}
		};
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
	}

	/**
	 * Adds the view on top of the others.
	 * 
	 * @param view view to add
	 */
	public void addElement(ElementView view) {
		views.add(view);
		view.addElementListener(boundsListener);
		revalidate();
	}

	/**
	 * Removes the view, deselects it and tells its listeners, so attached association ends let
	 * go of it.
	 * 
	 * @param view view to remove
	 */
	public void removeElement(ElementView view) {
		views.remove(view);
		selection.remove(view);
		view.removeElementListener(boundsListener);
		view.fireElementRemoved();
		revalidate();
	}

	/**
	 * Removes every view.
	 */
	public void removeAllElements() {
		for (ElementView view : new LinkedList<ElementView>(views)) {
			removeElement(view);
		}
		repaint();
	}

	/**
	 * @return the views in painting order
	 */
	public List<ElementView> getViews() {
		return views;
	}

	/**
	 * @return the selected views
	 */
	public Selection getSelection() {
		return selection;
	}

	/**
	 * @return the rubber band of a selection drag
	 */
	public SelectionRectangle getSelectionRectangle() {
		return selectionRectangle;
	}

	/**
	 * @return the views whose bounds lie inside the rubber band
	 */
	public LinkedList<ElementView> getElementsAtSelection() {
		LinkedList<ElementView> result = new LinkedList<ElementView>();
		Rectangle band = getBandBounds();
		for (ElementView view : views) {
			if (band.contains(view.getBoundRectangle())) {
				result.add(view);
			}
		}
		return result;
	}

	/**
	 * Finds what is under the point: a sensitive area of a selected view, else a view, the top
	 * most first, else the diagram itself.
	 * 
	 * @param x X coordinate in the diagram
	 * @param y Y coordinate in the diagram
	 * @return the element under the point
	 */
	public ViewVisitable getElementAtPoint(int x, int y) {
		for (int i = views.size() - 1; i >= 0; i--) {
			if (views.get(i).isSelected()) {
				for (SensitiveArea area : views.get(i).getSensitiveAreas()) {
					if (area.contains(x - area.getX(), y - area.getY())) {
						return area;
					}
				}
			}
		}
		for (int i = views.size() - 1; i >= 0; i--) {
			if (views.get(i).contains(x, y)) {
				return views.get(i);
			}
		}
		return this;
	}

	/**
	 * Makes the tool current; the previous tool is told that it is turned off.
	 * 
	 * @param tool new current tool
	 */
	public void setCurrentTool(DiagramTool tool) {
		if (currentTool != null) {
			currentTool.fireToolTurnedOffEvent();
		}
		currentTool = tool;
	}

	/**
	 * @return the hidden field laid over a name while it is edited
	 */
	public JTextField getTextField() {
		return textField;
	}

	/**
	 * @return the hidden combo box laid over a multiplicity while it is edited
	 */
	public JComboBox<String> getComboBox() {
		return comboBox;
	}

	/**
	 * Big enough to hold every view, and never below the minimum diagram size.
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension result = new Dimension(MINIMUM_DIAGRAM_SIZE);
		for (ElementView view : views) {
			result.width = Math.max(result.width, view.getX() + view.getWidth());
			result.height = Math.max(result.height, view.getY() + view.getHeight());
		}
		return result;
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getWidth(), getHeight());
		for (ElementView view : views) {
			Graphics viewGraphics = g.create(view.getX(), view.getY(), view.getWidth(), view.getHeight());
			view.paint(viewGraphics);
			viewGraphics.dispose();
		}
		g.setColor(Color.BLACK);
		if (selectionRectangle.isVisible()) {
			Rectangle band = getBandBounds();
			g.drawRect(band.x, band.y, band.width, band.height);
		}
		if (currentTool != null) {
			currentTool.paintAfter(g);
		}
	}

	public <K, V> K accept(ViewVisitor<K, V> v, V data) {
		return v.accept(this, data);
	}

	/**
	 * @return the rubber band with a non-negative size
	 */
	private Rectangle getBandBounds() {
		Rectangle band = new Rectangle(selectionRectangle);
		if (band.width < 0) {
			band.x += band.width;
			band.width = -band.width;
		}
		if (band.height < 0) {
			band.y += band.height;
			band.height = -band.height;
		}
		return band;
	}
}
