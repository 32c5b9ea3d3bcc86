/*
 * Immutable text location made of chapter, paragraph, word and character; equality and hashing use
 * exactly these four.
 */
package app.cache2;

public final class TextPosition {

	public TextPosition(int channel, int index, int chapter,
						int paragraph, int word, int character) {
		this.chapter = chapter;
		this.paragraph = paragraph;
		this.word = word;
		this.character = character;
	}

	public final int chapter;
	public final int paragraph;
	public final int word;
	public final int character;

	@Override
	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof TextPosition)) {
			return false;
		}
		TextPosition position = (TextPosition) object;
		return
				chapter == position.chapter &&
						paragraph == position.paragraph &&
						word == position.word &&
						character == position.character;
	}

	@Override
	public int hashCode() {
		// Base-13 mix with word most significant: word 3, character 4, paragraph 2, chapter 1
		// gives 7294.
		return ((word * 13 + character) * 13 + paragraph) * 13 + chapter;
	}
}
