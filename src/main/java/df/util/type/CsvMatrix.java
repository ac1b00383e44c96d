/*
 * Maps a CSV table onto a list of objects of one class by reflecting on that class's public
 * fields, and writes the list back out as CSV. Each loader reads text from a folder, a raw
 * resource, a private app file, assets or the SD card. It sets the 1-based header row in
 * headLineCount, then hands the text to loadContent. loadContent turns header cells into field
 * names and each later record into a new instance appended to the shared line list. Queries scan
 * that list by field name, and the cached variants keep their results in four per-field maps that
 * only clear() empties. Saving wraps the list and the class's public non-final fields in a
 * CsvModel and passes it to CsvWriter.
 */
package df.util.type;

import android.content.Context;

import df.util.Util;
import df.util.android.AssetsFileUtil;
import df.util.android.ContextFileUtil;
import df.util.android.LogUtil;
import df.util.android.RawFileUtil;
import df.util.android.SdcardFileUtil;
import df.util.engine.entity.DefaultApplication;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// @使用方法
// 每个CsvMatrix对应一个CSV文件, 每一行对应一个CsvLine对象

// 第一步:
// 增加一个对应类, 公有属性需要和CSV文件中的列名对应(列名中的下划线转换为驼峰, 见convertColNameToFieldName)
// 
// public class CsvActive {
//     public String activeId = ""; // 对应CSV列 active_id
//     public int logicpriority = 0; // 对应CSV列 logicpriority
//     public String name = ""; // 对应CSV列 name
// }

// 第二步:
// 声明一个对应对象
// 
// protected final static CsvMatrix<CsvActive> m_CsvActiveMatrix = new CsvMatrix<CsvActive>(CsvActive.class);
 
// 第三步:
// 从文件中读取数据
//
// m_CsvActiveMatrix.loadFromAssetsFile(sPathName, 1, needConvert);

// 第四步:
// 查询或保存数据 (带CSVLINE参数的保存接口会先把该行加入列表再保存到CSV文件中)
//
// CsvActive csvActive = m_CsvActiveMatrix.getCsvLine("activeId", sActiveId);
public class CsvMatrix < CSVLINE > {
    // 标签
    public static final String TAG = Util.toTAG(CsvMatrix.class);
    
    /**
     * Joins the words of a CSV column name (active_id) and also marks off the header-row suffix in
     * an asset path (level_r5.csv).
     */
    private final static char FIELD_PART_SEP = '_'; // 属性单词之间的分隔符
    /**
     * The header position is 1-based: with 1, the first record read is the header and every later
     * record is data.
     */
    private final static int HEAD_LINE_COUNT = 1; // CSV文件头占的行数
    
    /**
     * Used by the raw, private-file and assets loaders and by saveToContextFile; the folder and SD
     * card methods do not read it.
     */
    private Context m_Context = null; // 应用程序上下文
    
    /**
     * Every reflective read and write goes through this class, so only its public fields can be
     * filled, queried or saved.
     */
    private Class<CSVLINE> m_CsvLineClass = null; // 此矩阵对应的CsvLine类(Model层对应类)
    /**
     * Shared by loading, sorting, querying and saving. Loaders append to it, so loading twice
     * without clear() yields each row twice.
     */
    private List<CSVLINE> m_CsvLineList = new ArrayList<CSVLINE>(); // 所有矩阵对应的CsvLine对象列表
    
    // 若要经常读某些字段的数据, 可以建立一些字段的缓存映射以達到快速查找
    private Map<String, Map<String, CSVLINE>> m_FieldNameToFieldValueCsvLineMap = new HashMap<String, Map<String, CSVLINE>>(); // {字段名, {字段值, CsvLine}}
    /**
     * These caches are filled lazily by the FromCache lookups and are never touched by loading,
     * sorting or saving; only clear() stops them from returning results built from an earlier
     * state of the list.
     */
    private Map<String, Map<String, CSVLINE>> m_FieldNameToFieldValuePrefixCsvLineMap = new HashMap<String, Map<String, CSVLINE>>(); // {字段名, {字段值前缀, CsvLine}}
    private Map<String, Map<String, List<CSVLINE>>> m_FieldNameToFieldValueCsvLineListMap = new HashMap<String, Map<String, List<CSVLINE>>>(); // {字段名, {字段值, CsvLineList}}
    private Map<String, Map<String, List<CSVLINE>>> m_FieldNameToFieldValuePrefixCsvLineListMap = new HashMap<String, Map<String, List<CSVLINE>>>(); // {字段名, {字段值前缀, CsvLineList}}
    
    // csv矩阵起始行及是否转置
    private int headLineCount = HEAD_LINE_COUNT; // csv表头所在行
    /**
     * Set only by the three-argument assets loader; every other loader leaves it as it was.
     */
    private boolean isNeedConvert = false; // 是否转置

    
    // 构造函数, 使用应用程序默认上下文
    public CsvMatrix(Class<CSVLINE> ObjClass) {
        // The context is taken from DefaultApplication once, at construction, and kept for all
        // later loads and saves.
        m_CsvLineClass = ObjClass;
        m_Context = DefaultApplication.getContext();
    }
    
    // 构造函数, 指定上下文
    public CsvMatrix(Class<CSVLINE> ObjClass, Context context) {
        m_CsvLineClass = ObjClass;
        m_Context = context;
    }
    
    // 字符串表示
    @Override
    public String toString() {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("[");
        // Verbose logging prints every field of each line through ObjectUtil, with a trailing
        // comma after the last one; otherwise the list's own toString is used.
        if (LogUtil.isLogVerbose) {
            for (CSVLINE cl : m_CsvLineList) {
                logBuilder.append(ObjectUtil.toString(cl)).append(",");
            }
        } else {
            logBuilder.append(m_CsvLineList);
        }
        logBuilder.append("]");
        return "CsvMatrix{m_CsvLineList=" + logBuilder + "}";
    }
    
    // 清空所有数据
    public void clear() {
        // The caches are emptied together with the list, since their entries point at lines of the
        // old list.
        m_CsvLineList.clear();
        m_FieldNameToFieldValueCsvLineMap.clear();
        m_FieldNameToFieldValuePrefixCsvLineMap.clear();
        m_FieldNameToFieldValueCsvLineListMap.clear();
        m_FieldNameToFieldValuePrefixCsvLineListMap.clear();
    }
    
    // 得到保存所有CsvLine对象的列表
    public List<CSVLINE> getCsvLineList() {
        // Returns the live list, not a copy, so a later sort or load changes what the caller
        // holds.
        return m_CsvLineList;
    }
    
    // 按照CsvLine字段名正序排序所有行数据 (值相同的行保持原顺序, 值为空的行放在最后)
    public void sortAscByField(String sFieldName) {
        // One bucket map per value kind. Each TreeMap keeps its keys sorted, and each key holds
        // its lines in the order they were met, so equal values keep their relative order. The
        // output is all Integer groups, then Long, Float and text groups, and last the null or
        // unreadable lines.
        TreeMap<Integer, List<CSVLINE>> mapInteger = new TreeMap<Integer, List<CSVLINE>>();
        TreeMap<Long, List<CSVLINE>> mapLong = new TreeMap<Long, List<CSVLINE>>();
        TreeMap<Float, List<CSVLINE>> mapFloat = new TreeMap<Float, List<CSVLINE>>();
        TreeMap<String, List<CSVLINE>> mapString = new TreeMap<String, List<CSVLINE>>();
        List<CSVLINE> listOfNull = new ArrayList<CSVLINE>();
        
        Iterator<CSVLINE> iterator = m_CsvLineList.iterator();
        while (iterator.hasNext()) {
            CSVLINE cl = iterator.next();
            try {
                // 得到字段的值
                Object fieldObj = m_CsvLineClass.getField(sFieldName).get(cl);
                if (fieldObj != null) {
                    if (fieldObj instanceof Integer) {
                        putLine(mapInteger, (Integer) fieldObj, cl);
                    } else if (fieldObj instanceof Long) {
                        putLine(mapLong, (Long) fieldObj, cl);
                    } else if (fieldObj instanceof Float) {
                        putLine(mapFloat, (Float) fieldObj, cl);
                    } else {
                        putLine(mapString, fieldObj.toString(), cl);
                    }
                } else {
                    listOfNull.add(cl);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "sortAscByField, ", e);
                listOfNull.add(cl);
            }
        }
        
        // Rebuilt in place, so references already handed out by getCsvLineList() see the new
        // order.
        m_CsvLineList.clear();
        
        for (List<CSVLINE> list : mapInteger.values()) {
            m_CsvLineList.addAll(list);
        }
        
        for (List<CSVLINE> list : mapLong.values()) {
            m_CsvLineList.addAll(list);
        }
        
        for (List<CSVLINE> list : mapFloat.values()) {
            m_CsvLineList.addAll(list);
        }
        
        for (List<CSVLINE> list : mapString.values()) {
            m_CsvLineList.addAll(list);
        }
        
        m_CsvLineList.addAll(listOfNull);
    }
    
    // 把一行加入到其字段值对应的列表中
    private static <KEY, LINE> void putLine(Map<KEY, List<LINE>> map, KEY key, LINE cl) {
        // Creates the bucket on first use of a key; later lines with the same key are appended to
        // it.
        List<LINE> list = map.get(key);
        if (list == null) {
            list = new ArrayList<LINE>();
            map.put(key, list);
        }
        list.add(cl);
    }
    
    // 从指定文件夹下提取CSV内容
    public void loadFromFile(String folderName, String sCsvFileName) {
        LogUtil.v(TAG, "loadFromFile, ", "csv file = ", sCsvFileName);
        String content = FileUtil.readString(folderName, sCsvFileName);
        {
            // Resets the header to row 1, overriding any row set by an earlier assets load.
            headLineCount = HEAD_LINE_COUNT;
        }
        // If content is null, new StringReader throws inside loadContent, where the failure is
        // only logged.
        loadContent("loadFromFile, ", content);
    }
    
    // 从raw资源提取CSV内容
    public void loadFromRawFile(int iCsvResId) {
        // getResourceName serves only the log line; an unknown id makes it throw
        // Resources.NotFoundException before anything is read.
        LogUtil.v(TAG, "loadFromRawFile, ", "csv file = ", m_Context.getResources().getResourceName(iCsvResId));
        
        String strCsvContent = RawFileUtil.getRawString(m_Context, iCsvResId);
        {
            headLineCount = HEAD_LINE_COUNT;
        }
        loadContent("loadFromRawFile, ", strCsvContent);
    }
    
    // 从本地私有文件夹下提取CSV内容
    public void loadFromContextFile(String sCsvFilePathName) {
        LogUtil.v(TAG, "loadFromContextFile, ", "csv file = ", sCsvFilePathName);
        
        // 取出CSV文件内容
        byte[] data = ContextFileUtil.readFile(m_Context, sCsvFilePathName);
        // A null read leaves both the list and headLineCount untouched.
        if (data != null) {
            {
                headLineCount = HEAD_LINE_COUNT;
            }
            // The bytes are decoded with the platform default charset.
            loadContent("loadFromContextFile, ", new String(data));
        }
    }
    
    // 从assets文件夹下提取CSV内容
    public void loadFromAssetsFile(String sCsvFilePathName) {
        LogUtil.v(TAG, "loadFromAssetsFile, ", "csv file = ", sCsvFilePathName);
        
        // path特殊处理,可以在路径上指定表头所在行 path_..._r5.csv 或 path_..._c5.csv 表示第5行为表头
        {
            // With a path such as data/level_r5.csv the fifth record is the header; without an r
            // or c suffix the header stays at row 1. isNeedConvert is not changed here.
            int csvHeadNum = getHeadNumberFromPath(sCsvFilePathName);
            loadFromAssetsFile(sCsvFilePathName, csvHeadNum);
        }
    }
    
    // 从assets文件夹下提取CSV内容
    // 同时设置是否转置
    public void loadFromAssetsFile(String sCsvFilePathName, int headLineCount, boolean isConvert) {
        LogUtil.v(TAG, "loadFromAssetsFile, ", "csv file = ", sCsvFilePathName);
        
        // 取出CSV文件内容
        String content = AssetsFileUtil.getAssetsString(m_Context, sCsvFilePathName);
        // this. is required because the parameter shadows the field of the same name.
        this.headLineCount = headLineCount;
        this.isNeedConvert = isConvert;
        loadContent("loadFromAssetsFile, ", content);
    }
    
    // 从assets文件夹下提取CSV内容
    public void loadFromAssetsFile(String sCsvFilePathName, int headLineCount) {
        LogUtil.v(TAG, "LoadFromContextFile, ", "csv file = ", sCsvFilePathName);
        
        // 取出CSV文件内容
        String content = AssetsFileUtil.getAssetsString(m_Context, sCsvFilePathName);
        this.headLineCount = headLineCount;
        // isNeedConvert keeps whatever value the last three-argument call set.
        loadContent("LoadFromContextFile, ", content);
    }
    
    // 从SD卡指定文件夹下提取CSV内容
    public void loadFromSdcardFile(String folderName, String sCsvFileName) {
        LogUtil.v(TAG, "loadFromSdcardFile, ", "csv file = ", sCsvFileName);
        
        String content = SdcardFileUtil.readString(folderName, sCsvFileName);
        {
            headLineCount = HEAD_LINE_COUNT;
        }
        loadContent("loadFromSdcardFile, ", content);
    }
    
    /**
     * Parses csvContent with CsvReader and appends one new CSVLINE per data record to
     * m_CsvLineList. Any exception, from reading, instantiation or setting a field, ends the whole
     * load at that point. Lines added before it stay in the list, the rest are dropped, and only a
     * log entry shows it.
     */
    private void loadContent(String hintHead, String csvContent) {
        try {
            StringReader stringReader = new StringReader(csvContent);
            CsvReader csvReader = new CsvReader(stringReader);
            
            String[] valueArray = null; // 记录csv的一行数据
            Map<Integer, String> indexToFieldNameMap = new HashMap<Integer, String>(); // csv的每一列对应一个列名 {列索引, 列名}
            
            // 导入csv数据
            // 当前有效行数量
            int lineCount = 0;
            while ((valueArray = csvReader.readNext()) != null) {
                // 有效行 +1
                lineCount++;
                if (lineCount < headLineCount) {
                    continue;
                } else if (lineCount == headLineCount) {
                    // 解析表头
                    
                    for (int i = 0; i < valueArray.length; i++) {
                        String colName = valueArray[i];
                        
                        // 列名转换为字段名, 规则见convertColNameToFieldName
                        String fieldName = convertColNameToFieldName(colName);
                        // Keyed by column position. Header cells are converted exactly as read,
                        // without trimming, while the data cells below are trimmed.
                        indexToFieldNameMap.put(i, fieldName);
                    }
                } else {
                    // 解析内容
                    
                    // 新的一行
                    CSVLINE csvLineObject = m_CsvLineClass.newInstance();
                    
                    for (int i = 0; i < valueArray.length; i++) {
                        String strVal = valueArray[i].trim();
                        // Cells past the last header column find no entry in this map.
                        String fieldName = indexToFieldNameMap.get(i);
                        
                        if (LogUtil.isLogVerbose) {
                            LogUtil.v(TAG, hintHead, "line = ", lineCount, ", field = ", fieldName, ", val = ", strVal);
                        }
                        
                        if (!StringUtil.empty(fieldName)) {
                            // 得到字段类型
                            Class fieldClass = ObjectUtil.getPropertyType(m_CsvLineClass, fieldName);
                            String fieldClassName = fieldClass.getSimpleName();
                            if (StringUtil.equals(fieldClassName, "int") || StringUtil.equals(fieldClassName, "Integer")) {
                                m_CsvLineClass.getField(fieldName).set(csvLineObject, NumberUtil.toInt(strVal));
                            } else if (StringUtil.equals(fieldClassName, "long") || StringUtil.equals(fieldClassName, "Long")) {
                                m_CsvLineClass.getField(fieldName).set(csvLineObject, NumberUtil.toLong(strVal));
                            } else if (StringUtil.equals(fieldClassName, "boolean") || StringUtil.equals(fieldClassName, "Boolean")) {
                                m_CsvLineClass.getField(fieldName).set(csvLineObject, BooleanUtil.toBoolean(strVal));
                            } else if (StringUtil.equals(fieldClassName, "float") || StringUtil.equals(fieldClassName, "Float")) {
                                m_CsvLineClass.getField(fieldName).set(csvLineObject, NumberUtil.toFloat(strVal));
                            } else {
                                // 先尝试按ObjectAsString赋值, 否则按字符串赋值
                                Class<ObjectAsString> interfaceClass = ObjectAsString.class;
                                Field fieldObject = m_CsvLineClass.getField(fieldName);
                                // Any type not named above, String included, first gets a chance
                                // to become an ObjectAsString value. Only when that returns false
                                // is the trimmed text set directly, and that throws for a type
                                // that cannot hold a String, which ends the load.
                                if (!tryFieldToObjectAsString(fieldClass, fieldObject, csvLineObject, strVal, interfaceClass)) {
                                    m_CsvLineClass.getField(fieldName).set(csvLineObject, strVal);
                                }
                            }
                        }
                    }
                    
                    if (LogUtil.isLogVerbose) {
                        LogUtil.v(TAG, hintHead, "csvLine = ", ObjectUtil.toString(csvLineObject));
                    }
                    m_CsvLineList.add(csvLineObject);
                }
            }
            
        } catch (Exception e) {
            LogUtil.e(TAG, hintHead, "failure", m_CsvLineClass, e);
        }
    }
    
    /**
     * Returns true once the field holds a new ObjectAsString built from the cell text. It returns
     * false when the field type is not accepted as one or no instance could be made, and the
     * caller then sets the raw string. A no-argument constructor is tried first, then one taking a
     * String. setValueAsString runs in both cases, so the value is applied again even after the
     * String constructor.
     */
    private boolean tryFieldToObjectAsString(Class fieldClass, Field fieldObject, Object csvLineObject, String csvLineValue, Class<ObjectAsString> interfaceClass) throws IllegalAccessException, NoSuchFieldException {
        boolean result = true;
        if (ObjectUtil.isChildOfParent(fieldClass, interfaceClass)) {
            ObjectAsString objectAsString = (ObjectAsString) ObjectUtil.newInstance(fieldClass, null, null);
            if (objectAsString == null) {
                objectAsString = (ObjectAsString) ObjectUtil.newInstance(fieldClass, new Class[] { String.class }, new Object[] { csvLineValue });
            }
            if (objectAsString != null) {
                objectAsString.setValueAsString(csvLineValue);
                fieldObject.set(csvLineObject, objectAsString);
                return result;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
    
    // 保存矩阵到文件
    public void saveToFile(String folderName, String csvFileName) {
        try {
            File csvFile = FileUtil.openFile(folderName, csvFileName);
            saveContent("saveToFile, ", m_CsvLineList, csvFile);
        } catch (Exception e) {
            LogUtil.e(TAG, "saveToFile, ", "failure", e);
        }
    }
    
    // 保存矩阵到文件
    public void saveToFile(String folderName, String csvFileName, CSVLINE obj) {
        try {
            // The line is added before the file is opened, so it stays in the list even when
            // opening or writing fails.
            m_CsvLineList.add(obj);
            File csvFile = FileUtil.openFile(folderName, csvFileName);
            saveContent("saveToFile, ", m_CsvLineList, csvFile);
        } catch (Exception e) {
            LogUtil.e(TAG, "saveToFile, ", "failure", e);
        }
    }
    
    public void saveToContextFile(String csvFilePathName) {
        try {
            File csvFile = ContextFileUtil.openFile(m_Context, csvFilePathName);
            saveContent("saveToContextFile, ", m_CsvLineList, csvFile);
        } catch (Exception e) {
            LogUtil.e(TAG, "saveToContextFile, ", "failure", e);
        }
    }
    
    public void saveToContextFile(String csvFilePathName, CSVLINE obj) {
        try {
            // As in saveToFile, the line joins the list before the write and stays there if the
            // write fails.
            m_CsvLineList.add(obj);
            File csvFile = ContextFileUtil.openFile(m_Context, csvFilePathName);
            saveContent("saveToContextFile, ", m_CsvLineList, csvFile);
        } catch (Exception e) {
            LogUtil.e(TAG, "saveToContextFile, ", "failure", e);
        }
    }
    
    public void saveToSdcardFile(String folderName, String csvFileName) {
        try {
            File csvFile = SdcardFileUtil.openFile(folderName, csvFileName);
            saveContent("saveToSdcardFile, ", m_CsvLineList, csvFile);
        } catch (Exception e) {
            LogUtil.e(TAG, "saveToSdcardFile, ", "failure", e);
        }
    }
    
    public void saveToSdcardFile(String folderName, String csvFileName, CSVLINE obj) {
        try {
            // As in saveToFile, the line joins the list before the write and stays there if the
            // write fails.
            m_CsvLineList.add(obj);
            File csvFile = SdcardFileUtil.openFile(folderName, csvFileName);
            saveContent("saveToSdcardFile, ", m_CsvLineList, csvFile);
        } catch (Exception e) {
            LogUtil.e(TAG, "saveToSdcardFile, ", "failure", e);
        }
    }
    
    /**
     * Exposes csvLineList and the class's writable fields as a CsvModel and lets CsvWriter write
     * it to csvFile; errors during writing are only logged.
     */
    private void saveContent(String hintHead, List<CSVLINE> csvLineList, File csvFile) {
        // 跳过final字段
        List<Field> list = new ArrayList<Field>();
        // getFields returns public fields, inherited ones included, in no order Java guarantees,
        // and that order becomes the column order. Final fields are left out, so the columns saved
        // can differ from those read.
        for (Field f : m_CsvLineClass.getFields()) {
            if ((f.getModifiers() & Modifier.FINAL) == Modifier.FINAL) {
                continue;
            }
            list.add(f);
        }
        final Field[] fieldArray = new Field[list.size()];
        for (int i = 0; i < list.size(); i++) {
            fieldArray[i] = list.get(i);
        }
        
        // 定义回调方法
        CsvModel csvModel = new CsvModel() {
            @Override
            public String getValueAt(int row, int column) {
                String value = null;
                try {
                    // A null field value makes toString throw, and the catch turns that, like any
                    // other failure, into an empty cell.
                    CSVLINE cl = csvLineList.get(row);
                    Field f = fieldArray[column];
                    
                    Object fieldValue = f.get(cl);
                    value = (fieldValue instanceof ObjectAsString) ? (((ObjectAsString) fieldValue).getValueAsString()) : fieldValue.toString();
                } catch (Exception e) {
                    LogUtil.e(CsvMatrix.TAG, hintHead, e);
                    value = "";
                }
                return value;
            }
            
            @Override
            public int getColumnCount() {
                return fieldArray.length;
            }
            
            @Override
            public int getRowCount() {
                return csvLineList.size();
            }
            
            @Override
            public String getColumnName(int column) {
                // Headers are the Java field names, such as activeId. On reading,
                // convertColNameToFieldName leaves a name without underscores unchanged apart from
                // lowering its first letter, so a saved file loads back into the same fields.
                return fieldArray[column].getName();
            }
            
            @Override
            public boolean isColumnsNeedToBeWrite() {
                return true;
            }

            @Override
            public boolean isColumnNeedToBeBraced() {
                return true;
            }
            
        };
        try {
            // 建立Csv写入器, 把CsvModel写入文件
            CsvWriter csvWriter = new CsvWriter();
            csvWriter.write(csvFile, csvModel);
        } catch (Exception e) {
            LogUtil.e(TAG, hintHead, "failure", m_CsvLineClass, e);
        }
    }
    
    // 得到下一行数据
    public CSVLINE getCsvLineOfNext(CSVLINE currCsvLine) {
        // Starts at -1 so it matches no index until the current line is found. Matching is by
        // identity, so an equal but distinct object is not found. The result is null when the line
        // is last or absent.
        int nextIndex = -1;
        for (int i = 0; i < m_CsvLineList.size(); i++) {
            CSVLINE csvLine = m_CsvLineList.get(i);
            if (i == nextIndex) {
                return csvLine;
            }
            if (csvLine == currCsvLine) {
                nextIndex = i + 1;
            }
        }
        return null;
    }
    
    // 查找字段值相等(忽略大小写)的第一行数据
    // (只适用于String类型) (唯一性需要外部保证)
    public CSVLINE getCsvLine(String sFieldName, String sFieldValue) {
        try {
            for (CSVLINE csvLine : m_CsvLineList) {
                // The field type is looked up again for every line. Only a field declared exactly
                // as String is compared, so any other type yields null.
                Class fieldClass = ObjectUtil.getPropertyType(m_CsvLineClass, sFieldName);
                if (fieldClass == String.class) {
                    // A null field value throws here, which ends the whole search with null
                    // instead of skipping that line.
                    String currValue = m_CsvLineClass.getField(sFieldName).get(csvLine).toString();
                    if (StringUtil.equalsIgnoreCase(currValue, sFieldValue)) {
                        return csvLine;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getCsvLine, ", "failure", e);
        }
        return null;
    }
    
    // 查找字段值相等的第一行数据
    // (只适用于Integer类型) (唯一性需要外部保证)
    public CSVLINE getCsvLine(String sFieldName, int iFieldValue) {
        try {
            for (CSVLINE csvLine : m_CsvLineList) {
                Class fieldClass = ObjectUtil.getPropertyType(m_CsvLineClass, sFieldName);
                // Only a primitive int field is compared; a field declared as Integer never
                // matches.
                if (fieldClass == int.class) {
                    int currValue = m_CsvLineClass.getField(sFieldName).getInt(csvLine);
                    if (currValue == iFieldValue) {
                        return csvLine;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getCsvLine, ", "failure", e);
        }
        return null;
    }
    
    // 查找字段值以指定前缀开头的第一行数据
    // (只适用于String类型)
    public CSVLINE getCsvLineWithPrefix(String sFieldName, String sFieldValuePrefix) {
        try {
            for (CSVLINE csvLine : m_CsvLineList) {
                Class fieldClass = ObjectUtil.getPropertyType(m_CsvLineClass, sFieldName);
                if (fieldClass == String.class) {
                    String currValue = m_CsvLineClass.getField(sFieldName).get(csvLine).toString();
                    // Empty values are skipped. startsWith is case-sensitive, so the prefix act
                    // matches active_1 but not Active.
                    if (StringUtil.empty(currValue)) {
                        continue;
                    }
                    if (currValue.startsWith(sFieldValuePrefix)) {
                        return csvLine;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getCsvLineWithPrefix, ", "failure", e);
        }
        return null;
    }

    
    // 查找字段值相等(忽略大小写)的所有行数据
    // (只适用于String类型)
    public List<CSVLINE> getCsvLineList(String sFieldName, String sFieldValue) {
        // Always a new list, empty when nothing matched. A null field value aborts the scan, but
        // lines matched before it are still returned.
        List<CSVLINE> list = new ArrayList<CSVLINE>();
        try {
            for (CSVLINE cl : m_CsvLineList) {
                Class fieldClass = ObjectUtil.getPropertyType(m_CsvLineClass, sFieldName);
                if (fieldClass == String.class) {
                    String currValue = m_CsvLineClass.getField(sFieldName).get(cl).toString();
                    if (StringUtil.equalsIgnoreCase(currValue, sFieldValue)) {
                        list.add(cl);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getCsvLineList, ", "failure", e);
        }
        return list;
    }
    
    
    // 查找字段值相等的所有行数据
    // (只适用于Integer类型)
    public List<CSVLINE> getCsvLineList(String sFieldName, int iFieldValue) {
        // Always a new list, empty when nothing matched or the field is not a primitive int.
        List<CSVLINE> list = new ArrayList<CSVLINE>();
        try {
            for (CSVLINE cl : m_CsvLineList) {
                Class fieldClass = ObjectUtil.getPropertyType(m_CsvLineClass, sFieldName);
                if (fieldClass == int.class) {
                    int currValue = m_CsvLineClass.getField(sFieldName).getInt(cl);
                    if (currValue == iFieldValue) {
                        list.add(cl);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "GetCsvLine, ", "failure", e);
        }
        return list;
    }
    
    // 查找字段值以指定前缀开头的所有行数据
    // (只适用于String类型)
    public List<CSVLINE> getCsvLineListWithPrefix(String sFieldName, String sFieldValuePrefix) {
        List<CSVLINE> list = new ArrayList<CSVLINE>();
        try {
            for (CSVLINE cl : m_CsvLineList) {
                Class fieldClass = ObjectUtil.getPropertyType(m_CsvLineClass, sFieldName);
                if (fieldClass == String.class) {
                    String currValue = m_CsvLineClass.getField(sFieldName).get(cl).toString();
                    // Empty values are skipped and the prefix test is case-sensitive, as in
                    // getCsvLineWithPrefix.
                    if (StringUtil.empty(currValue)) {
                        continue;
                    }
                    if (currValue.startsWith(sFieldValuePrefix)) {
                        list.add(cl);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getCsvLineListWithPrefix, ", "failure", e);
        }
        return list;
    }

    
    // 请求唯一值相关的csv数据, 保存在缓存中, 便于在循环中使用
    // (只适用于String类型)
    public CSVLINE getCsvLineFromCache(String sFieldName, String sFieldValue) {
        // A two-level lookup, first by field name and then by value. The first call for a pair
        // runs getCsvLine and stores its result. A miss stores null, which map.get cannot tell
        // apart from an absent entry, so every call for that value searches the list again; a hit
        // is served from the map after that.
        Map<String, CSVLINE> map = m_FieldNameToFieldValueCsvLineMap.get(sFieldName);
        if (map == null) {
            map = new HashMap<String, CSVLINE>();
            m_FieldNameToFieldValueCsvLineMap.put(sFieldName, map);
        }
        CSVLINE cl = map.get(sFieldValue);
        if (cl == null) {
            cl = getCsvLine(sFieldName, sFieldValue);
            map.put(sFieldValue, cl);
        }
        return cl;
    }
    
    // 读取唯一值前缀的csv数据,并保存到缓存中
    // (只适用于String类型)
    public CSVLINE getCsvLineFromCacheWithPrefix(String sFieldName, String sFieldValuePrefix) {
        // Keyed by the prefix string itself, so act and acti are cached separately even when they
        // pick the same line.
        Map<String, CSVLINE> map = m_FieldNameToFieldValuePrefixCsvLineMap.get(sFieldName);
        if (map == null) {
            map = new HashMap<String, CSVLINE>();
            m_FieldNameToFieldValuePrefixCsvLineMap.put(sFieldName, map);
        }
        CSVLINE cl = map.get(sFieldValuePrefix);
        if (cl == null) {
            cl = getCsvLineWithPrefix(sFieldName, sFieldValuePrefix);
            map.put(sFieldValuePrefix, cl);
        }
        return cl;
    }

    
    // 请求字段值相关的所有csv数据, 保存在缓存中, 便于在循环中使用
    // (只适用于String类型)
    public List<CSVLINE> getCsvLineListFromCache(String sFieldName, String sFieldValue) {
        Map<String, List<CSVLINE>> map = m_FieldNameToFieldValueCsvLineListMap.get(sFieldName);
        if (map == null) {
            map = new HashMap<String, List<CSVLINE>>();
            m_FieldNameToFieldValueCsvLineListMap.put(sFieldName, map);
        }
        List<CSVLINE> list = map.get(sFieldValue);
        // The list is never null, so an empty result is cached too. Later calls return this same
        // list object, so adding to it changes what every later caller gets.
        if (list == null) {
            list = getCsvLineList(sFieldName, sFieldValue);
            map.put(sFieldValue, list);
        }
        return list;
    }
    
    // 请求字段值前缀相关的所有csv数据, 保存在缓存中, 便于在循环中使用
    // (只适用于String类型)
    public List<CSVLINE> getCsvLineListFromCacheWithPrefix(String sFieldName, String sFieldValuePrefix) {
        Map<String, List<CSVLINE>> map = m_FieldNameToFieldValuePrefixCsvLineListMap.get(sFieldName);
        if (map == null) {
            map = new HashMap<String, List<CSVLINE>>();
            m_FieldNameToFieldValuePrefixCsvLineListMap.put(sFieldName, map);
        }
        List<CSVLINE> list = map.get(sFieldValuePrefix);
        if (list == null) {
            // Cached the same way as getCsvLineListFromCache, but keyed by the prefix.
            list = getCsvLineListWithPrefix(sFieldName, sFieldValuePrefix);
            map.put(sFieldValuePrefix, list);
        }
        return list;
    }

    // 列表行列值互换
    public List<List<String>> convertMatrixList(String hintHead, List<List<String>> matrixList) {
        // Transposes a list of rows into a list of columns, so the cell at (row, col) moves to
        // (col, row). Rows may differ in length. A gap before a cell is filled with empty strings,
        // so [[a],[b,c]] becomes [[a,b],["",c]], while gaps at the end are not filled, so
        // [[a,b],[c]] becomes [[a,c],[b]].
        List<List<String>> convertMatrixList = new ArrayList<List<String>>();
        
        int matrixListSize = matrixList.size();
        for (int rowIndex=0; rowIndex < matrixListSize; rowIndex++) {
            List<String> lineList = matrixList.get(rowIndex);
            int lineListSize = lineList.size();
            for (int colIndex=0; colIndex < lineListSize; colIndex++) {
                String cell = lineList.get(colIndex);
                
                // 确保目标容量足够
                while (convertMatrixList.size() <= colIndex) {
                    convertMatrixList.add(new ArrayList<String>());
                }
                List<String> convertLineList = convertMatrixList.get(colIndex);
                
                // 长度不足时用空串填充
                while (convertLineList.size() <= rowIndex) {
                    convertLineList.add("");
                }
                convertLineList.set(rowIndex, cell);
            }
        }
        
        LogUtil.v(TAG, hintHead, "convertMatrixList = ", convertMatrixList);
        
        return convertMatrixList;
    }
    
    // 从路径的最后一段(如 xxx_r5.csv)解析表头所在行, 默认为1
    private int getHeadNumberFromPath(String valueConfigPath) {
        // Only the text after the last underscore is examined. For data/level_r5.csv that is
        // r5.csv, and the characters between its first letter and the first dot give 5. A last
        // part like cost.csv also starts with c, but ost fails to parse, so it is logged and the
        // default 1 is kept.
        String[] tempArray = StringUtil.split(valueConfigPath, String.valueOf(FIELD_PART_SEP), true);
        String lastContent = tempArray[tempArray.length-1];
        int csvHeadNum = HEAD_LINE_COUNT;
        if (lastContent.startsWith("r") || lastContent.startsWith("c")) {
            int beginIndex = 1;
            int endIndex = lastContent.indexOf(".");
            String sub = lastContent.substring(beginIndex, endIndex);
            try {
                csvHeadNum = Integer.parseInt(sub);
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "valueConfigPath =", valueConfigPath, "loadConfig sub =", sub, "csvHeadNum =", csvHeadNum);
            }
        }
        return csvHeadNum;
    }
    
    /**
     * Turns a column name into the camelCase field name used for reflection. One leading
     * underscore is dropped, each remaining underscore is removed and the letter after it is
     * upper-cased, and then the first letter is lowered. For example, active_id becomes ActiveId
     * in the loop and activeId at the end, _name becomes name, and a_b_c becomes aBC.
     */
    public static String convertColNameToFieldName(String sCsvCol) {
        String fieldName = sCsvCol;
        // 去掉开头的下划线
        int index = fieldName.indexOf(FIELD_PART_SEP);
        if (index == 0) {
            fieldName = fieldName.substring(1, fieldName.length());
        }
        
        // 把下划线后的字母改成大写, 去掉下划线
        index = fieldName.indexOf(FIELD_PART_SEP);
        // With no underscore left, the capital added here is undone by the lower-casing below, so
        // logicpriority stays logicpriority.
        if (index <= 0) {
            if (!StringUtil.empty(fieldName)) {
                fieldName = fieldName.substring(0, 1).toUpperCase()
                        + fieldName.substring(1, fieldName.length());
            }
        } else {
            // Each pass removes the first remaining underscore, so the loop ends once none is
            // found past the first character.
            while (index > 0) {
                fieldName = fieldName.substring(0, 1).toUpperCase()
                        + fieldName.substring(1, index)
                        + fieldName.substring(index+1, index+2).toUpperCase()
                        + fieldName.substring(index+2, fieldName.length());
                // 找下一个分隔符
                index = fieldName.indexOf(FIELD_PART_SEP);
            }
        }
        // 首字母小写
        if (!StringUtil.empty(fieldName)) {
            fieldName = fieldName.substring(0, 1).toLowerCase()
                    + fieldName.substring(1);
        }
        
        return fieldName;
    }
}
