package java.beans;

/**
 * An indexable property changed event extends the property ordinary change event used for non-array typed 
 * properties. The index of the array property for which a property value is being updated is presented 
 * in addition to other information represented in the event.
 */
public class IndexedPropertyChangeEvent extends PropertyChangeEvent
{
  private final int index;

  /**
   * The index is stored unchecked and may lie outside the array or be negative.
   */
  public IndexedPropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue, int index)
  {
    super(source, propertyName, oldValue, newValue);
    this.index = index;
  }

  public int getIndex()
  {
    return index;
  }
}
