/*
 * Describes one input field: its name, width, alignment, whether it is required and enabled, and
 * an optional format, label and numeric limits. Each shorter constructor ends up in the
 * nine-argument one, which fills unset text with the marker "_no_value_" and unset limits with
 * -99999.
 */
package unnamed;

public class FieldDescriptor {

   public String format;
   public String label;
   public int minimum;
   public int maximum;

   public String name;
   public int width;
   public int alignment;
   public boolean required;
   public boolean enabled;

   public FieldDescriptor(String name, int width, int alignment) {
      // Required defaults to true here.
      this(name, width, alignment, true);
   }

   public FieldDescriptor(String name, int width, int alignment, boolean required) {
      // Enabled defaults to true, and format, label, minimum and maximum are left at their
      // markers.
      this(name, width, alignment, required, "_no_value_", "_no_value_", -99999, -99999, true);
   }

   /**
    * Note the argument order here: minimum comes before alignment, unlike the other constructors.
    * Only the arity tells it apart from the four-argument form.
    */
   public FieldDescriptor(String name, int width, int minimum, int alignment, boolean required) {
      this(name, width, alignment, required, "_no_value_", "_no_value_", minimum, -99999, true);
   }

   public FieldDescriptor(String name, int width, int alignment, boolean required, boolean enabled) {
      // Same defaults as the four-argument form except that enabled is given; Java picks between
      // the two five-argument forms by whether the fourth argument is an int or a boolean.
      this(name, width, alignment, required, "_no_value_", "_no_value_", -99999, -99999, enabled);
   }

   public FieldDescriptor(String name, int width, int alignment,
                          boolean required, String format, String label,
                          int minimum, int maximum, boolean enabled) {
      this.name = name;
      this.width = width;
      this.alignment = alignment;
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

   public int getWidth() {
      return width;
   }

   public int getAlignment() {
      return alignment;
   }

   public boolean isRequired() {
      return required;
   }

   public String getLabel() {
      // A label left at the marker falls back to the name, so new FieldDescriptor("amount", 10,
      // 0).getLabel() returns "amount".
      if ("_no_value_".equals(label))
         return getName();
      return label;
   }

   /**
    * Gives the name rather than getLabel(), so a custom label never shows up in toString.
    */
   public String toString() {
      return name;
   }

}
