/*
 * Reads the int fields of an R.java file into a map keyed "type/name", skipping styleable. In pin
 * mode it walks each resource directory and collects names from file names, from the entries of
 * values files and from "@+id/" references in any XML file. It then writes a public.xml entry for
 * each collected key that the map holds, plus an ids.xml item for each id among them. In check
 * mode it compares each int line of R.txt with the map and exits with status 1 when any value
 * differs. The first argument picks the mode, and any word other than "pin" runs check.
 */
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps the resource table in step with the first commit's R.java, which is the R class the app compiles.
 *
 * pin R.java OUT RES...   writes OUT/values/public.xml (and ids.xml) pinning every resource that the
 *                          resource folders define and R.java names to R.java's value.
 * check R.java R.txt      fails when aapt gave a name that R.java holds another value.
 */
public class Resources {
    /**
     * Only decimal values match, so a field written in hex is not read.
     */
    static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (\\d+);");
    static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

    public static void main(String[] args) throws Exception {
        // args[1] is R.java in both modes, so it is read before branching.
        Map<String, Integer> r = readRJava(new File(args[1]));
        if (args[0].equals("pin")) {
            pin(r, new File(args[2]), java.util.Arrays.copyOfRange(args, 3, args.length));
        } else {
            check(r, new File(args[2]));
        }
    }

    /** "type/name" to value, styleables left out. */
    static Map<String, Integer> readRJava(File file) throws Exception {
        Map<String, Integer> r = new TreeMap<>();
        // Holds the name of the latest nested class header, so a line such as "public static final
        // int app_name = 2131427328;" under "class string" is stored as "string/app_name".
        String type = null;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            Matcher c = CLASS.matcher(line);
            if (c.find()) type = c.group(1);
            Matcher f = FIELD.matcher(line);
            if (f.find() && !type.equals("styleable")) r.put(type + "/" + f.group(1), Integer.valueOf(f.group(2)));
        }
        return r;
    }

    static void pin(Map<String, Integer> r, File out, String[] resDirs) throws Exception {
        // Values entries are keyed with dots turned into underscores so they match R.java keys,
        // while the map value keeps the spelling that public.xml needs.
        Map<String, String> defined = new TreeMap<>(); // "type/javaName" -> name as written
        for (String dir : resDirs) {
            File[] folders = new File(dir).listFiles();
            if (folders == null) continue;
            for (File folder : folders) {
                // Qualifiers are dropped: "drawable-hdpi" and "drawable" both give "drawable", and
                // "values-fr" gives "values", so copies in several folders collapse into one key.
                String type = folder.getName().split("-")[0];
                File[] files = folder.listFiles();
                if (files == null) continue;
                for (File file : files) {
                    // Cuts from the first dot, so "icon.9.png" gives "icon".
                    String name = file.getName().replaceFirst("\\..*$", "");
                    if (type.equals("values")) {
                        values(file, defined);
                    } else {
                        defined.put(type + "/" + name, name);
                    }
                    // This also runs for values files, so an "@+id/" in any XML file defines an
                    // id.
                    if (file.getName().endsWith(".xml")) {
                        Matcher m = NEW_ID.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                        while (m.find()) defined.put("id/" + m.group(1), m.group(1));
                    }
                }
            }
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The TreeMap keeps the output sorted by key, and keys that R.java does not name are
        // skipped.
        for (Map.Entry<String, String> e : defined.entrySet()) {
            Integer value = r.get(e.getKey());
            if (value == null) continue;
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            // The value is printed as eight hex digits, for example 2131427328 becomes 0x7f0b0000.
            pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, e.getValue(), value));
            if (type.equals("id")) ids.append(String.format("    <item type=\"id\" name=\"%s\"/>\n", e.getValue()));
        }
        File values = new File(out, "values");
        // Creates OUT/values if missing, and both files are rewritten on each run.
        values.mkdirs();
        Files.write(new File(values, "public.xml").toPath(), (pub + "</resources>\n").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(values, "ids.xml").toPath(), (ids + "</resources>\n").getBytes(StandardCharsets.UTF_8));
    }

    static void values(File file, Map<String, String> defined) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Only direct children of the root are visited, and nested elements are reached only
        // through the attr branch below.
        NodeList nodes = factory.newDocumentBuilder().parse(file).getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
            Element e = (Element) nodes.item(i);
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            if (tag.equals("declare-styleable") || tag.equals("attr")) {
                List<Element> attrs = new ArrayList<>();
                // A top-level attr counts itself, while a declare-styleable contributes only its
                // nested attr elements.
                if (tag.equals("attr")) attrs.add(e);
                NodeList inner = e.getElementsByTagName("attr");
                for (int j = 0; j < inner.getLength(); j++) attrs.add((Element) inner.item(j));
                for (Element attr : attrs) {
                    // Names with a colon, such as "android:text", are left out.
                    if (!attr.getAttribute("name").contains(":")) defined.put("attr/" + attr.getAttribute("name"), attr.getAttribute("name"));
                }
                // the values of an enum or flag attr are ids
                for (String value : new String[] {"enum", "flag"}) {
                    NodeList items = e.getElementsByTagName(value);
                    for (int j = 0; j < items.getLength(); j++) {
                        String id = ((Element) items.item(j)).getAttribute("name");
                        defined.put("id/" + id, id);
                    }
                }
                continue;
            }
            // An item takes its type from its type attribute, and string-array or integer-array
            // becomes "array".
            String type = tag.equals("item") ? e.getAttribute("type")
                    : tag.endsWith("-array") ? "array" : tag;
            // An item without a type attribute gives an empty type and is skipped.
            if (tag.equals("public") || tag.equals("eat-comment") || type.isEmpty()) continue;
            // A style "Theme.App" becomes key "style/Theme_App" with value "Theme.App".
            defined.put(type + "/" + name.replace('.', '_'), name);
        }
    }

    static void check(Map<String, Integer> r, File rTxt) throws Exception {
        List<String> wrong = new ArrayList<>();
        Set<String> seen = new TreeSet<>();
        for (String line : Files.readAllLines(rTxt.toPath(), StandardCharsets.UTF_8)) {
            String[] p = line.split(" ");
            // Lines read as "int type name value", such as "int string app_name 0x7f0b0000", and
            // "int[]" lines fail the first test.
            if (!p[0].equals("int") || p[1].equals("styleable")) continue;
            String key = p[1] + "/" + p[2];
            Integer want = r.get(key);
            // decode accepts the 0x prefix that R.txt uses.
            int got = Integer.decode(p[3]);
            seen.add(key);
            // A key that R.java does not name is not reported, and want is unboxed for the
            // comparison.
            if (want != null && want != got) wrong.add(String.format("%s: aapt 0x%08x, R.java 0x%08x", key, got, want));
        }
        if (!wrong.isEmpty()) {
            System.err.println("Resource ids differ from R.java:\n  " + String.join("\n  ", wrong));
            System.exit(1);
        }
        // Counts the keys that appear in both R.txt and R.java.
        System.out.println("Resource ids agree with R.java (" + seen.stream().filter(r::containsKey).count() + " named in both)");
    }
}
