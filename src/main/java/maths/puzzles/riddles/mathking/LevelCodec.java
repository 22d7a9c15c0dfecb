/*
 * Converts the unlocked-levels array to one comma-separated string and back; decode undoes encode,
 * so {1, 1, 0} becomes "1,1,0" and parses back to the same three values.
 */
package maths.puzzles.riddles.mathking;

/**
 * Turns the unlocked-levels array into the String saved under "Levels_key" and back: the entries
 * joined by commas.
 */
class LevelCodec {

    static String encode(Integer[] levels) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < levels.length; i++) {
            if (i > 0) text.append(',');
            text.append(levels[i]);
        }
        return text.toString();
    }

    static Integer[] decode(String text) {
        // An empty string still yields one empty piece, which Integer.valueOf rejects.
        String[] parts = text.split(",");
        Integer[] levels = new Integer[parts.length];
        for (int i = 0; i < parts.length; i++) {
            levels[i] = Integer.valueOf(parts[i]);
        }
        return levels;
    }
}
