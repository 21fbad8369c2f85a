/*
 * Holds the riddle data as parallel public arrays that other code reads by one riddle position, so
 * every array must keep the same length and order, and adding a riddle means adding one entry to
 * each.
 */
package talvetix.g.topishmoklar_uyini;

/**
 * The riddles. Every array has one entry per riddle and is read by the same index: the row title,
 * the riddle text, its answer (capital letters, no spaces), its track, and the row's image when it
 * is locked, available or solved.
 */
public class ClassMatnho {

    /**
     * The riddle list has one row per entry here; the main-screen test compares its row count with
     * this array's length.
     */
    public String[] matni_audio = {
            "Оқ кўрпа",
            "Олтин қозиқ",
            "Тинмас юрувчи",
            "Икки хил ош",
            "Яшил ва қизил"
    };

    public String[] text_voprosov = {
            "Оқ кўрпа ерни ёпди, баҳор келди – йўқ бўлди.",
            "Ер тагида олтин қозиқ.",
            "Кеча-кундуз юради, ўрнидан қўзғалмайди.",
            "Бир косада икки хил ош.",
            "Усти яшил, ичи қизил, уруғи қоп-қора."
    };

    public String[] otvet_voprosov = {"ҚОР", "САБЗИ", "СОАТ", "ТУХУМ", "ТАРВУЗ"};

    /**
     * The player steps through this array by index and wraps at both ends, so its length sets how
     * many tracks can be played.
     */
    public int[] audio = {R.raw.audio1, R.raw.audio2, R.raw.audio3, R.raw.audio4, R.raw.audio5};

    public int[] rasm_lock = {R.drawable.lock, R.drawable.lock, R.drawable.lock, R.drawable.lock,
            R.drawable.lock};

    public int[] rasm_dostupno = {R.drawable.dostupno, R.drawable.dostupno, R.drawable.dostupno,
            R.drawable.dostupno, R.drawable.dostupno};

    public int[] rasm_help = {R.drawable.help, R.drawable.help, R.drawable.help, R.drawable.help,
            R.drawable.help};
}
