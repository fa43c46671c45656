/* Stand-in for a renamed library's sortable list item (model.SortItem): the type its comparator's selector reads. */
package model;

public class SortItem {
}
