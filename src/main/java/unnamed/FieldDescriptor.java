package unnamed;

/**
 * Describes one import field. "_no_value_" marks an unset format or label, and -99999 marks an
 * unset minimum or maximum.
 */
public class FieldDescriptor {

   public String format;
   public String label;
   public int minimum;
   public int maximum;

   public String name;
   public int columnIndex;
   public int length;
   public boolean required;
   public boolean enabled;

   public FieldDescriptor(String name, int columnIndex, int length) {
      this(name, columnIndex, length, true);
   }

   public FieldDescriptor(String name, int columnIndex, int length, boolean required) {
      this(name, columnIndex, length, required, "_no_value_", "_no_value_", -99999, -99999, true);
   }

   /**
    * Note the argument order here: minimum comes before length, unlike the other constructors.
    * Only the arity tells it apart from the four-argument form.
    */
   public FieldDescriptor(String name, int columnIndex, int minimum, int length, boolean required) {
      this(name, columnIndex, length, required, "_no_value_", "_no_value_", minimum, -99999, true);
   }

   public FieldDescriptor(String name, int columnIndex, int length, boolean required, boolean enabled) {
      this(name, columnIndex, length, required, "_no_value_", "_no_value_", -99999, -99999, enabled);
   }

   public FieldDescriptor(String name, int columnIndex, int length,
                          boolean required, String format, String label,
                          int minimum, int maximum, boolean enabled) {
      this.name = name;
      this.columnIndex = columnIndex;
      this.length = length;
      this.required = required;
      this.format = format;
      this.label = label;
      this.minimum = minimum;
      this.maximum = maximum;
      this.enabled = enabled;
   }

   public String getName() {
      return name;
   }

   public int getColumnIndex() {
      return columnIndex;
   }

   public int getLength() {
      return length;
   }

   public boolean isRequired() {
      return required;
   }

   /**
    * Falls back to the name while the label is unset.
    */
   public String getLabel() {
      if ("_no_value_".equals(label))
         return getName();
      return label;
   }

   public String toString() {
      return name;
   }

}
