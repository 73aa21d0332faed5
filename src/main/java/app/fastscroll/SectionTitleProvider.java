package app.fastscroll;

/**
 * Gives the fast scroller the text of its popup for a list position (a date, a letter, a size).
 */
public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
