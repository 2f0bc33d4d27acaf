package ru.pritazo.koshevoy.ui;

/**
 * Policy of modifying coordinates of sensitive area by changing of moving one of its edge or middle. 
 * Coordinates of the area depend on element's coordinates so getX() and other get() methods are the only
 * way to retrieve coordinates of the area.
 */
public interface CoordPolicy {

	/**
	 * Returns X to set for the area.
	 * 
	 * @return X coordinate to set
	 */
	public int getX();

	/**
	 * Returns Y to set for the area.
	 * 
	 * @return Y coordinate to set
	 */
	public int getY();

	/**
	 * Returns width for the area.
	 * Holds the real width of the area (not max or min width as in view).
	 * 
	 * @return Width to set
	 */
	public int getWidth();

	/**
	 * Returns height for the area.
	 * Holds the real height of the area (not max or min height as in view).
	 * 
	 * @return Height to set
	 */
	public int getHeight();

	/**
	 * Sets the location for this area. Controller modifies the coordinates of the view according to this location.
	 * 
	 * @param x X coordinate to set
	 * @param y Y coordinate to set
	 */
	public void setLocation(int x, int y);

	/**
	 * Sets the size for this area. Controller modifies the size of the view according to this size.
	 * 
	 * @param width Width to set
	 * @param height Height to set
	 */
	public void setSize(int width, int height);
}
