package unnamed;

/**
 * The state of a report cell that a ColumnRenderer updates or configures its component from.
 * This edition's column (LabelOnlyColumn) reads nothing from it.
 */
public class CellState
{
}
