package edu.telvatra.ku.plcopen;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* Interface for PLCopen XML handler.
*/
public interface IPLCopenHandler {
	// XML tag -------------------------------------------------------------------------------------------------------
	public final String XML_FIRSTLINE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * Interface fields are implicitly static as well as final. They are shared constants that
	 * every implementer inherits, and they are compared against DOM tag names case-sensitively.
	 */
	public final String ELEM_PROJECT = "project";
	/**
	 * makeFileHeaderNode builds the element with this name.
	 */
	public final String ELEM_FILE_HEADER = "fileHeader";
	/**
	 * makeContentHeaderNode builds the element with this name, and it takes the content name as an
	 * argument.
	 */
	public final String ELEM_CONTENT_HEADER = "contentHeader";

	/**
	 * Attribute names are read through getAttributeValueByAttName. That call returns null when the
	 * attribute is absent, so callers must check for null before using the value.
	 */
	public final String ATTR_X = "x";
	public final String ATTR_Y = "y";
	/**
	 * Local ids travel as Strings through getLocalIdOfNode, getNodeByLocalIdInPou and the ref
	 * lookups. They are compared as text, so "7" and "07" are different ids.
	 * isLocalIdDuplicateInPou reports a pou in which two nodes share one value.
	 */
	public final String ATTR_LOCAL_ID = "localId";
	public final String ATTR_WIDTH = "width";
	public final String ATTR_HEIGHT = "height";
	/**
	 * A block's typeName is the value compared with the STD_FUNC_ and STD_FUNCBLK_ names when
	 * deciding whether a block is a standard function, a standard function block or a user-defined
	 * function.
	 */
	public final String ATTR_TYPE_NAME = "typeName";
	public final String ATTR_INSTANCE_NAME = "instanceName";
	public final String ATTR_EXECUTION_ORDER_ID = "executionOrderId";
	/**
	 * formalParameter names a pin on a block. getOutputVariableInBlockByFormalParameter and the
	 * pre-node and post-node lookups select a connection by this value.
	 */
	public final String ATTR_FORMAL_PARAMETER = "formalParameter";
	public final String ATTR_NAME = "name";
	
	// Function names ------------------------------------------------------------------------------------------------
	// Conversion functions
	public final String STD_FUNC_LREAL_TO_REAL = "LREAL_TO_REAL";
	/**
	 * Each value equals the constant name after STD_FUNC_, in the form SOURCE_TO_TARGET. For
	 * example, STD_FUNC_LREAL_TO_INT holds "LREAL_TO_INT". Keep that pairing when adding
	 * conversions, because values are matched as exact, case-sensitive strings.
	 */
	public final String STD_FUNC_LREAL_TO_LINT = "LREAL_TO_LINT";
	public final String STD_FUNC_LREAL_TO_DINT = "LREAL_TO_DINT";
	public final String STD_FUNC_LREAL_TO_INT = "LREAL_TO_INT";
	public final String STD_FUNC_LREAL_TO_SINT = "LREAL_TO_SINT";
	public final String STD_FUNC_LREAL_TO_ULINT = "LREAL_TO_ULINT";
	public final String STD_FUNC_LREAL_TO_UDINT = "LREAL_TO_UDINT";
	public final String STD_FUNC_LREAL_TO_UINT = "LREAL_TO_UINT";
	public final String STD_FUNC_LREAL_TO_USINT = "LREAL_TO_USINT";
	public final String STD_FUNC_REAL_TO_LREAL = "REAL_TO_LREAL";
	public final String STD_FUNC_REAL_TO_LINT = "REAL_TO_LINT";
	public final String STD_FUNC_REAL_TO_DINT = "REAL_TO_DINT";
	public final String STD_FUNC_REAL_TO_INT = "REAL_TO_INT";
	public final String STD_FUNC_REAL_TO_SINT = "REAL_TO_SINT";
	public final String STD_FUNC_REAL_TO_ULINT = "REAL_TO_ULINT";
	public final String STD_FUNC_REAL_TO_UDINT = "REAL_TO_UDINT";
	public final String STD_FUNC_REAL_TO_UINT = "REAL_TO_UINT";
	public final String STD_FUNC_REAL_TO_USINT = "REAL_TO_USINT";
	public final String STD_FUNC_LINT_TO_LREAL = "LINT_TO_LREAL";
	public final String STD_FUNC_LINT_TO_REAL = "LINT_TO_REAL";
	public final String STD_FUNC_LINT_TO_DINT = "LINT_TO_DINT";
	public final String STD_FUNC_LINT_TO_INT = "LINT_TO_INT";
	public final String STD_FUNC_LINT_TO_SINT = "LINT_TO_SINT";
	public final String STD_FUNC_LINT_TO_ULINT = "LINT_TO_ULINT";
	public final String STD_FUNC_LINT_TO_UDINT = "LINT_TO_UDINT";
	public final String STD_FUNC_LINT_TO_UINT = "LINT_TO_UINT";
	public final String STD_FUNC_LINT_TO_USINT = "LINT_TO_USINT";
	public final String STD_FUNC_DINT_TO_LREAL = "DINT_TO_LREAL";
	public final String STD_FUNC_DINT_TO_REAL = "DINT_TO_REAL";
	public final String STD_FUNC_DINT_TO_LINT = "DINT_TO_LINT";
	public final String STD_FUNC_DINT_TO_INT = "DINT_TO_INT";
	public final String STD_FUNC_DINT_TO_SINT = "DINT_TO_SINT";
	public final String STD_FUNC_DINT_TO_ULINT = "DINT_TO_ULINT";
	public final String STD_FUNC_DINT_TO_UDINT = "DINT_TO_UDINT";
	public final String STD_FUNC_DINT_TO_UINT = "DINT_TO_UINT";
	public final String STD_FUNC_DINT_TO_USINT = "DINT_TO_USINT";
	public final String STD_FUNC_INT_TO_LREAL = "INT_TO_LREAL";
	public final String STD_FUNC_INT_TO_REAL = "INT_TO_REAL";
	public final String STD_FUNC_INT_TO_LINT = "INT_TO_LINT";
	public final String STD_FUNC_INT_TO_DINT = "INT_TO_DINT";
	public final String STD_FUNC_INT_TO_SINT = "INT_TO_SINT";
	public final String STD_FUNC_INT_TO_ULINT = "INT_TO_ULINT";
	public final String STD_FUNC_INT_TO_UDINT = "INT_TO_UDINT";
	public final String STD_FUNC_INT_TO_UINT = "INT_TO_UINT";
	public final String STD_FUNC_INT_TO_USINT = "INT_TO_USINT";
	public final String STD_FUNC_SINT_TO_LREAL = "SINT_TO_LREAL";
	public final String STD_FUNC_SINT_TO_REAL = "SINT_TO_REAL";
	public final String STD_FUNC_SINT_TO_LINT = "SINT_TO_LINT";
	public final String STD_FUNC_SINT_TO_DINT = "SINT_TO_DINT";
	public final String STD_FUNC_SINT_TO_INT = "SINT_TO_INT";
	public final String STD_FUNC_SINT_TO_ULINT = "SINT_TO_ULINT";
	public final String STD_FUNC_SINT_TO_UDINT = "SINT_TO_UDINT";
	public final String STD_FUNC_SINT_TO_UINT = "SINT_TO_UINT";
	public final String STD_FUNC_SINT_TO_USINT = "SINT_TO_USINT";
	public final String STD_FUNC_ULINT_TO_LREAL = "ULINT_TO_LREAL";
	public final String STD_FUNC_ULINT_TO_REAL = "ULINT_TO_REAL";
	public final String STD_FUNC_ULINT_TO_LINT = "ULINT_TO_LINT";
	public final String STD_FUNC_ULINT_TO_DINT = "ULINT_TO_DINT";
	public final String STD_FUNC_ULINT_TO_INT = "ULINT_TO_INT";
	public final String STD_FUNC_ULINT_TO_SINT = "ULINT_TO_SINT";
	public final String STD_FUNC_ULINT_TO_UDINT = "ULINT_TO_UDINT";
	public final String STD_FUNC_ULINT_TO_UINT = "ULINT_TO_UINT";
	public final String STD_FUNC_ULINT_TO_USINT = "ULINT_TO_USINT";
	public final String STD_FUNC_UDINT_TO_LREAL = "UDINT_TO_LREAL";
	public final String STD_FUNC_UDINT_TO_REAL = "UDINT_TO_REAL";
	public final String STD_FUNC_UDINT_TO_LINT = "UDINT_TO_LINT";
	public final String STD_FUNC_UDINT_TO_DINT = "UDINT_TO_DINT";
	public final String STD_FUNC_UDINT_TO_INT = "UDINT_TO_INT";
	public final String STD_FUNC_UDINT_TO_SINT = "UDINT_TO_SINT";
	public final String STD_FUNC_UDINT_TO_ULINT = "UDINT_TO_ULINT";
	public final String STD_FUNC_UDINT_TO_UINT = "UDINT_TO_UINT";
	public final String STD_FUNC_UDINT_TO_USINT = "UDINT_TO_USINT";
	public final String STD_FUNC_UINT_TO_LREAL = "UINT_TO_LREAL";
	public final String STD_FUNC_UINT_TO_REAL = "UINT_TO_REAL";
	public final String STD_FUNC_UINT_TO_LINT = "UINT_TO_LINT";
	public final String STD_FUNC_UINT_TO_DINT = "UINT_TO_DINT";
	public final String STD_FUNC_UINT_TO_INT = "UINT_TO_INT";
	public final String STD_FUNC_UINT_TO_SINT = "UINT_TO_SINT";
	public final String STD_FUNC_UINT_TO_ULINT = "UINT_TO_ULINT";
	public final String STD_FUNC_UINT_TO_UDINT = "UINT_TO_UDINT";
	public final String STD_FUNC_UINT_TO_USINT = "UINT_TO_USINT";
	public final String STD_FUNC_USINT_TO_LREAL = "USINT_TO_LREAL";
	public final String STD_FUNC_USINT_TO_REAL = "USINT_TO_REAL";
	public final String STD_FUNC_USINT_TO_LINT = "USINT_TO_LINT";
	public final String STD_FUNC_USINT_TO_DINT = "USINT_TO_DINT";
	public final String STD_FUNC_USINT_TO_INT = "USINT_TO_INT";
	public final String STD_FUNC_USINT_TO_SINT = "USINT_TO_SINT";
	public final String STD_FUNC_USINT_TO_ULINT = "USINT_TO_ULINT";
	public final String STD_FUNC_USINT_TO_UDINT = "USINT_TO_UDINT";
	public final String STD_FUNC_USINT_TO_UINT = "USINT_TO_UINT";
	/**
	 * Conversions between bit-string types, and from bit strings to BOOL, follow the same
	 * SOURCE_TO_TARGET naming as the numeric conversions.
	 */
	public final String STD_FUNC_LWORD_TO_DWORD = "LWORD_TO_DWORD";
	public final String STD_FUNC_LWORD_TO_WORD = "LWORD_TO_WORD";
	public final String STD_FUNC_LWORD_TO_BYTE = "LWORD_TO_BYTE";
	public final String STD_FUNC_LWORD_TO_BOOL = "LWORD_TO_BOOL";
	public final String STD_FUNC_DWORD_TO_LWORD = "DWORD_TO_LWORD";
	public final String STD_FUNC_DWORD_TO_WORD = "DWORD_TO_WORD";
	public final String STD_FUNC_DWORD_TO_BYTE = "DWORD_TO_BYTE";
	public final String STD_FUNC_DWORD_TO_BOOL = "DWORD_TO_BOOL";
	public final String STD_FUNC_WORD_TO_LWORD = "WORD_TO_LWORD";
	public final String STD_FUNC_WORD_TO_DWORD = "WORD_TO_DWORD";
	public final String STD_FUNC_WORD_TO_BYTE = "WORD_TO_BYTE";
	public final String STD_FUNC_WORD_TO_BOOL = "WORD_TO_BOOL";
	public final String STD_FUNC_BYTE_TO_LWORD = "BYTE_TO_LWORD";
	public final String STD_FUNC_BYTE_TO_DWORD = "BYTE_TO_DWORD";
	public final String STD_FUNC_BYTE_TO_WORD = "BYTE_TO_WORD";
	public final String STD_FUNC_BYTE_TO_BOOL = "BYTE_TO_BOOL";
	public final String STD_FUNC_BYTE_TO_CHAR = "BYTE_TO_CHAR";
	public final String STD_FUNC_BOOL_TO_LWORD = "BOOL_TO_LWORD";
	public final String STD_FUNC_BOOL_TO_DWORD = "BOOL_TO_DWORD";
	public final String STD_FUNC_BOOL_TO_WORD = "BOOL_TO_WORD";
	public final String STD_FUNC_BOOL_TO_BYTE = "BOOL_TO_BYTE";
	public final String STD_FUNC_CHAR_TO_BYTE = "CHAR_TO_BYTE";
	public final String STD_FUNC_CHAR_TO_WORD = "CHAR_TO_WORD";
	public final String STD_FUNC_CHAR_TO_DWORD = "CHAR_TO_DWORD";
	public final String STD_FUNC_CHAR_TO_LWORD = "CHAR_TO_LWORD";
	public final String STD_FUNC_WCHAR_TO_WORD = "WCHAR_TO_WORD";
	public final String STD_FUNC_WCHAR_TO_DWORD = "WCHAR_TO_DWORD";
	public final String STD_FUNC_WCHAR_TO_LWORD = "WCHAR_TO_LWORD";
	/**
	 * These are the only bit-string to real conversions, and each pairs equal widths. LWORD and
	 * LREAL are both "64" in the size constants, and DWORD and REAL are both "32".
	 */
	public final String STD_FUNC_LWORD_TO_LREAL = "LWORD_TO_LREAL";
	public final String STD_FUNC_DWORD_TO_REAL = "DWORD_TO_REAL";
	public final String STD_FUNC_LWORD_TO_LINT = "LWORD_TO_LINT";
	public final String STD_FUNC_LWORD_TO_DINT = "LWORD_TO_DINT";
	public final String STD_FUNC_LWORD_TO_INT = "LWORD_TO_INT";
	public final String STD_FUNC_LWORD_TO_SINT = "LWORD_TO_SINT";
	public final String STD_FUNC_LWORD_TO_ULINT = "LWORD_TO_ULINT";
	public final String STD_FUNC_LWORD_TO_UDINT = "LWORD_TO_UDINT";
	public final String STD_FUNC_LWORD_TO_UINT = "LWORD_TO_UINT";
	public final String STD_FUNC_LWORD_TO_USINT = "LWORD_TO_USINT";
	public final String STD_FUNC_DWORD_TO_LINT = "DWORD_TO_LINT";
	public final String STD_FUNC_DWORD_TO_DINT = "DWORD_TO_DINT";
	public final String STD_FUNC_DWORD_TO_INT = "DWORD_TO_INT";
	public final String STD_FUNC_DWORD_TO_SINT = "DWORD_TO_SINT";
	public final String STD_FUNC_DWORD_TO_ULINT = "DWORD_TO_ULINT";
	public final String STD_FUNC_DWORD_TO_UDINT = "DWORD_TO_UDINT";
	public final String STD_FUNC_DWORD_TO_UINT = "DWORD_TO_UINT";
	public final String STD_FUNC_DWORD_TO_USINT = "DWORD_TO_USINT";
	public final String STD_FUNC_WORD_TO_LINT = "WORD_TO_LINT";
	public final String STD_FUNC_WORD_TO_DINT = "WORD_TO_DINT";
	public final String STD_FUNC_WORD_TO_INT = "WORD_TO_INT";
	public final String STD_FUNC_WORD_TO_SINT = "WORD_TO_SINT";
	public final String STD_FUNC_WORD_TO_ULINT = "WORD_TO_ULINT";
	public final String STD_FUNC_WORD_TO_UDINT = "WORD_TO_UDINT";
	public final String STD_FUNC_WORD_TO_UINT = "WORD_TO_UINT";
	public final String STD_FUNC_WORD_TO_USINT = "WORD_TO_USINT";
	public final String STD_FUNC_BYTE_TO_LINT = "BYTE_TO_LINT";
	public final String STD_FUNC_BYTE_TO_DINT = "BYTE_TO_DINT";
	public final String STD_FUNC_BYTE_TO_INT = "BYTE_TO_INT";
	public final String STD_FUNC_BYTE_TO_SINT = "BYTE_TO_SINT";
	public final String STD_FUNC_BYTE_TO_ULINT = "BYTE_TO_ULINT";
	public final String STD_FUNC_BYTE_TO_UDINT = "BYTE_TO_UDINT";
	public final String STD_FUNC_BYTE_TO_UINT = "BYTE_TO_UINT";
	public final String STD_FUNC_BYTE_TO_USINT = "BYTE_TO_USINT";
	public final String STD_FUNC_BOOL_TO_LINT = "BOOL_TO_LINT";
	public final String STD_FUNC_BOOL_TO_DINT = "BOOL_TO_DINT";
	public final String STD_FUNC_BOOL_TO_INT = "BOOL_TO_INT";
	public final String STD_FUNC_BOOL_TO_SINT = "BOOL_TO_SINT";
	public final String STD_FUNC_BOOL_TO_ULINT = "BOOL_TO_ULINT";
	public final String STD_FUNC_BOOL_TO_UDINT = "BOOL_TO_UDINT";
	public final String STD_FUNC_BOOL_TO_UINT = "BOOL_TO_UINT";
	public final String STD_FUNC_BOOL_TO_USINT = "BOOL_TO_USINT";
	/**
	 * The reverse direction pairs the same equal widths: LREAL to LWORD at 64 bits and REAL to
	 * DWORD at 32 bits.
	 */
	public final String STD_FUNC_LREAL_TO_LWORD = "LREAL_TO_LWORD";
	public final String STD_FUNC_REAL_TO_DWORD = "REAL_TO_DWORD";
	public final String STD_FUNC_LINT_TO_LWORD = "LINT_TO_LWORD";
	public final String STD_FUNC_LINT_TO_DWORD = "LINT_TO_DWORD";
	public final String STD_FUNC_LINT_TO_WORD = "LINT_TO_WORD";
	public final String STD_FUNC_LINT_TO_BYTE = "LINT_TO_BYTE";
	public final String STD_FUNC_DINT_TO_LWORD = "DINT_TO_LWORD";
	public final String STD_FUNC_DINT_TO_DWORD = "DINT_TO_DWORD";
	public final String STD_FUNC_DINT_TO_WORD = "DINT_TO_WORD";
	public final String STD_FUNC_DINT_TO_BYTE = "DINT_TO_BYTE";
	public final String STD_FUNC_INT_TO_LWORD = "INT_TO_LWORD";
	public final String STD_FUNC_INT_TO_DWORD = "INT_TO_DWORD";
	public final String STD_FUNC_INT_TO_WORD = "INT_TO_WORD";
	public final String STD_FUNC_INT_TO_BYTE = "INT_TO_BYTE";
	public final String STD_FUNC_SINT_TO_LWORD = "SINT_TO_LWORD";
	public final String STD_FUNC_SINT_TO_DWORD = "SINT_TO_DWORD";
	public final String STD_FUNC_SINT_TO_WORD = "SINT_TO_WORD";
	public final String STD_FUNC_SINT_TO_BYTE = "SINT_TO_BYTE";
	public final String STD_FUNC_ULINT_TO_LWORD = "ULINT_TO_LWORD";
	public final String STD_FUNC_ULINT_TO_DWORD = "ULINT_TO_DWORD";
	public final String STD_FUNC_ULINT_TO_WORD = "ULINT_TO_WORD";
	public final String STD_FUNC_ULINT_TO_BYTE = "ULINT_TO_BYTE";
	public final String STD_FUNC_UDINT_TO_LWORD = "UDINT_TO_LWORD";
	public final String STD_FUNC_UDINT_TO_DWORD = "UDINT_TO_DWORD";
	public final String STD_FUNC_UDINT_TO_WORD = "UDINT_TO_WORD";
	public final String STD_FUNC_UDINT_TO_BYTE = "UDINT_TO_BYTE";
	public final String STD_FUNC_UINT_TO_LWORD = "UINT_TO_LWORD";
	public final String STD_FUNC_UINT_TO_DWORD = "UINT_TO_DWORD";
	public final String STD_FUNC_UINT_TO_WORD = "UINT_TO_WORD";
	public final String STD_FUNC_UINT_TO_BYTE = "UINT_TO_BYTE";
	public final String STD_FUNC_USINT_TO_LWORD = "USINT_TO_LWORD";
	public final String STD_FUNC_USINT_TO_DWORD = "USINT_TO_DWORD";
	public final String STD_FUNC_USINT_TO_WORD = "USINT_TO_WORD";
	public final String STD_FUNC_USINT_TO_BYTE = "USINT_TO_BYTE";
	/**
	 * Time and date conversions only move between a short and a long form, or split a date-time
	 * into its date or time-of-day part.
	 */
	public final String STD_FUNC_LTIME_TO_TIME = "LTIME_TO_TIME";
	public final String STD_FUNC_TIME_TO_LTIME = "TIME_TO_LTIME";
	public final String STD_FUNC_LDT_TO_DT = "LDT_TO_DT";
	public final String STD_FUNC_LDT_TO_DATE = "LDT_TO_DATE";
	public final String STD_FUNC_LDT_TO_LTOD = "LDT_TO_LTOD";
	public final String STD_FUNC_LDT_TO_TOD = "LDT_TO_TOD";
	public final String STD_FUNC_DT_TO_LDT = "DT_TO_LDT";
	public final String STD_FUNC_DT_TO_DATE = "DT_TO_DATE";
	public final String STD_FUNC_DT_TO_LTOD = "DT_TO_LTOD";
	public final String STD_FUNC_DT_TO_TOD = "DT_TO_TOD";
	public final String STD_FUNC_LTOD_TO_TOD = "LTOD_TO_TOD";
	public final String STD_FUNC_TOD_TO_LTOD = "TOD_TO_LTOD";
	/**
	 * String and character conversions stay within the STRING, WSTRING, CHAR and WCHAR family.
	 */
	public final String STD_FUNC_WSTRING_TO_STRING = "WSTRING_TO_STRING";
	public final String STD_FUNC_WSTRING_TO_WCHAR = "WSTRING_TO_WCHAR";
	public final String STD_FUNC_STRING_TO_WSTRING = "STRING_TO_WSTRING";
	public final String STD_FUNC_STRING_TO_CHAR = "STRING_TO_CHAR";
	public final String STD_FUNC_WCHAR_TO_WSTRING = "WCHAR_TO_WSTRING";
	public final String STD_FUNC_WCHAR_TO_CHAR = "WCHAR_TO_CHAR";
	public final String STD_FUNC_CHAR_TO_STRING = "CHAR_TO_STRING";
	public final String STD_FUNC_CHAR_TO_WCHAR = "CHAR_TO_WCHAR";

	// Arithmetic Functions
	public final String STD_FUNC_ADD = "ADD";
	/**
	 * A typed variant is the base name, an underscore and a type name, for example "ADD" + "_" +
	 * "INT" gives "ADD_INT". Only the bare base names appear in STD_FUNC_PREFIX_LIST_WO_TYPE, so a
	 * new base must be added there as well.
	 */
	public final String STD_FUNC_ADD_INT = "ADD_INT";
	public final String STD_FUNC_MUL = "MUL";
	public final String STD_FUNC_MUL_INT = "MUL_INT";
	public final String STD_FUNC_SUB = "SUB";
	public final String STD_FUNC_SUB_INT = "SUB_INT";
	public final String STD_FUNC_DIV = "DIV";
	public final String STD_FUNC_DIV_INT = "DIV_INT";
	public final String STD_FUNC_MOD = "MOD";
	public final String STD_FUNC_MOD_INT = "MOD_INT";
	public final String STD_FUNC_EXPT = "EXPT";
	public final String STD_FUNC_EXPT_INT = "EXPT_INT";
	/**
	 * MOVE sits with the arithmetic names and is listed in STD_FUNC_PREFIX_LIST_WO_TYPE, so it is
	 * treated like ADD when type suffixes are stripped.
	 */
	public final String STD_FUNC_MOVE = "MOVE";
	public final String STD_FUNC_MOVE_INT = "MOVE_INT";

	// Bit shift functions
	public final String STD_FUNC_SHL = "SHL";
	/**
	 * The shift and rotate names have no typed variants and are not in
	 * STD_FUNC_PREFIX_LIST_WO_TYPE. Any check that walks that list will not see them.
	 */
	public final String STD_FUNC_SHR = "SHR";
	public final String STD_FUNC_ROL = "ROL";
	public final String STD_FUNC_ROR = "ROR";

	// Bitwise Boolean Functions
	public final String STD_FUNC_AND = "AND";
	/**
	 * Boolean variants use a _BOOL suffix rather than _INT. The bare AND, OR, XOR and NOT are the
	 * names kept in STD_FUNC_PREFIX_LIST_WO_TYPE.
	 */
	public final String STD_FUNC_AND_BOOL = "AND_BOOL";
	public final String STD_FUNC_OR = "OR";
	public final String STD_FUNC_OR_BOOL = "OR_BOOL";
	public final String STD_FUNC_XOR = "XOR";
	public final String STD_FUNC_XOR_BOOL = "XOR_BOOL";
	public final String STD_FUNC_NOT = "NOT";
	public final String STD_FUNC_NOT_BOOL = "NOT_BOOL";

	// Selection Functions
	public final String STD_FUNC_SEL = "SEL";
	/**
	 * SEL has both an _INT and a _BOOL variant, while MUX below has only _INT.
	 */
	public final String STD_FUNC_SEL_INT = "SEL_INT";
	public final String STD_FUNC_SEL_BOOL = "SEL_BOOL";
	public final String STD_FUNC_MAX = "MAX";
	public final String STD_FUNC_MIN = "MIN";
	/**
	 * LIMIT has no typed variant and is the only selection name left out of
	 * STD_FUNC_PREFIX_LIST_WO_TYPE. MAX, MIN, SEL and MUX are all listed.
	 */
	public final String STD_FUNC_LIMIT = "LIMIT";
	public final String STD_FUNC_MUX = "MUX";
	public final String STD_FUNC_MUX_INT = "MUX_INT";

	// Comparison Functions
	public final String STD_FUNC_GT = "GT";
	/**
	 * Every comparison has both an _INT and a _BOOL variant, and only the bare name is in
	 * STD_FUNC_PREFIX_LIST_WO_TYPE.
	 */
	public final String STD_FUNC_GT_INT = "GT_INT";
	public final String STD_FUNC_GT_BOOL = "GT_BOOL";
	public final String STD_FUNC_GE = "GE";
	public final String STD_FUNC_GE_INT = "GE_INT";
	public final String STD_FUNC_GE_BOOL = "GE_BOOL";
	public final String STD_FUNC_EQ = "EQ";
	public final String STD_FUNC_EQ_INT = "EQ_INT";
	public final String STD_FUNC_EQ_BOOL = "EQ_BOOL";
	public final String STD_FUNC_LE = "LE";
	public final String STD_FUNC_LE_INT = "LE_INT";
	public final String STD_FUNC_LE_BOOL = "LE_BOOL";
	public final String STD_FUNC_LT = "LT";
	public final String STD_FUNC_LT_INT = "LT_INT";
	public final String STD_FUNC_LT_BOOL = "LT_BOOL";
	public final String STD_FUNC_NE = "NE";
	public final String STD_FUNC_NE_INT = "NE_INT";
	public final String STD_FUNC_NE_BOOL = "NE_BOOL";

	// Flip flops Functions
	public final String STD_FUNCBLK_SR = "SR";
	/**
	 * Function blocks use the STD_FUNCBLK_ prefix, and their base names go in
	 * STD_FUNCBLK_PREFIX_LIST_WO_TYPE rather than the function list. SR and RS have no typed
	 * variants.
	 */
	public final String STD_FUNCBLK_RS = "RS";

	// Edge Functions
	public final String STD_FUNCBLK_R_TRIG = "R_TRIG";
	public final String STD_FUNCBLK_F_TRIG = "F_TRIG";

	// Counter Functions
	public final String STD_FUNCBLK_CTU = "CTU";
	/**
	 * CTU, CTD and CTUD are the base names kept in STD_FUNCBLK_PREFIX_LIST_WO_TYPE. The typed
	 * counters below follow the pattern base plus "_" plus an integer type, as in "CTU" + "_" +
	 * "DINT".
	 */
	public final String STD_FUNCBLK_CTD = "CTD";
	public final String STD_FUNCBLK_CTUD = "CTUD";
	public final String STD_FUNCBLK_CTU_INT = "CTU_INT";
	public final String STD_FUNCBLK_CTU_DINT = "CTU_DINT";
	public final String STD_FUNCBLK_CTU_LINT = "CTU_LINT";
	public final String STD_FUNCBLK_CTU_UDINT = "CTU_UDINT";
	public final String STD_FUNCBLK_CTU_ULINT = "CTU_ULINT";
	public final String STD_FUNCBLK_CTD_INT = "CTD_INT";
	public final String STD_FUNCBLK_CTD_DINT = "CTD_DINT";
	public final String STD_FUNCBLK_CTD_LINT = "CTD_LINT";
	public final String STD_FUNCBLK_CTD_UDINT = "CTD_UDINT";
	public final String STD_FUNCBLK_CTD_ULINT = "CTD_ULINT";
	public final String STD_FUNCBLK_CTUD_INT = "CTUD_INT";
	public final String STD_FUNCBLK_CTUD_DINT = "CTUD_DINT";
	public final String STD_FUNCBLK_CTUD_LINT = "CTUD_LINT";
	public final String STD_FUNCBLK_CTUD_UDINT = "CTUD_UDINT";
	public final String STD_FUNCBLK_CTUD_ULINT = "CTUD_ULINT";

	// Timer Functions
	public final String STD_FUNCBLK_TP = "TP";
	/**
	 * TP, TON and TOF each come with _TIME and _LTIME variants. Only the three bare names are in
	 * STD_FUNCBLK_PREFIX_LIST_WO_TYPE.
	 */
	public final String STD_FUNCBLK_TP_TIME = "TP_TIME";
	public final String STD_FUNCBLK_TP_LTIME = "TP_LTIME";
	public final String STD_FUNCBLK_TON = "TON";
	public final String STD_FUNCBLK_TON_TIME = "TON_TIME";
	public final String STD_FUNCBLK_TON_LTIME = "TON_LTIME";
	/**
	 * The value is "T---0", with hyphens, while the constant name uses underscores. Matching is
	 * done on the string value, so copy it exactly. It is not built from a base name plus a
	 * suffix, and it is not in STD_FUNCBLK_PREFIX_LIST_WO_TYPE.
	 */
	public final String STD_FUNCBLK_T___0 = "T---0";
	public final String STD_FUNCBLK_TOF = "TOF";
	public final String STD_FUNCBLK_TOF_TIME = "TOF_TIME";
	public final String STD_FUNCBLK_TOF_LTIME = "TOF_LTIME";
	/**
	 * The value is "0---T", with hyphens, unlike the underscores in the constant name. Like
	 * STD_FUNCBLK_T___0, it stands alone and is not listed in STD_FUNCBLK_PREFIX_LIST_WO_TYPE.
	 */
	public final String STD_FUNCBLK_0___T = "0---T";

	// UDF Functions
	public final String UDF_FUNC_INT_TO_BOOL = "INT_TO_BOOL";

	// Data Types ----------------------------------------------------------------------------------------------------
	// Boolean
	public final String STD_DATATYPE_BOOL = "BOOL";

	// Integer signed
	public final String STD_DATATYPE_SINT = "SINT";
	/**
	 * The signed integer widths are 8, 16, 32 and 64 bits, as given by the matching
	 * STD_DATATYPE_SIZE_ constants below.
	 */
	public final String STD_DATATYPE_INT = "INT";
	public final String STD_DATATYPE_DINT = "DINT";
	public final String STD_DATATYPE_LINT = "LINT";
	
	// Integer unsigned
	public final String STD_DATATYPE_USINT = "USINT";
	public final String STD_DATATYPE_UINT = "UINT";
	public final String STD_DATATYPE_UDINT = "UDINT";
	public final String STD_DATATYPE_ULINT = "ULINT";
	
	// Real
	public final String STD_DATATYPE_REAL = "REAL";
	public final String STD_DATATYPE_LREAL = "LREAL";
	
	// Time
	public final String STD_DATATYPE_TIME = "TIME";
	/**
	 * Each time type has a long form with an L prefix, and several also have an abbreviated name
	 * that is a separate constant.
	 */
	public final String STD_DATATYPE_LTIME = "LTIME";
	public final String STD_DATATYPE_DATE = "DATE";
	public final String STD_DATATYPE_LDATE = "LDATE";
	/**
	 * TIME_OF_DAY and TOD are separate constants, each with its own size entry. Both sizes are
	 * "unknown", while LTIME_OF_DAY and LTOD are "64".
	 */
	public final String STD_DATATYPE_TIME_OF_DAY = "TIME_OF_DAY";
	public final String STD_DATATYPE_TOD = "TOD";
	public final String STD_DATATYPE_LTIME_OF_DAY = "LTIME_OF_DAY";
	public final String STD_DATATYPE_LTOD = "LTOD";
	/**
	 * DATE_AND_TIME and DT both have size "unknown". Their long forms, LDATE_AND_TIME and LDT, are
	 * "64".
	 */
	public final String STD_DATATYPE_DATE_AND_TIME = "DATE_AND_TIME";
	public final String STD_DATATYPE_DT = "DT";
	public final String STD_DATATYPE_LDATE_AND_TIME = "LDATE_AND_TIME";
	public final String STD_DATATYPE_LDT = "LDT";
	
	// String
	public final String STD_DATATYPE_STRING = "STRING";
	/**
	 * The size constants give STRING the same "8" as CHAR and WSTRING the same "16" as WCHAR. The
	 * size is therefore per character, and string length never enters it.
	 */
	public final String STD_DATATYPE_WSTRING = "WSTRING";
	public final String STD_DATATYPE_CHAR = "CHAR";
	public final String STD_DATATYPE_WCHAR = "WCHAR";
	
	// Bit
	public final String STD_DATATYPE_BYTE = "BYTE";
	public final String STD_DATATYPE_WORD = "WORD";
	public final String STD_DATATYPE_DWORD = "DWORD";
	public final String STD_DATATYPE_LWORD = "LWORD";
	
	// User defined data type
	public final String STD_DATATYPE_DERIVED = "derived";
	/**
	 * These user-defined kind names are lowercase or camelCase, unlike the uppercase standard type
	 * names above. They are compared case-sensitively, so "Enum" would not match "enum".
	 */
	public final String STD_DATATYPE_ENUMERATED = "enum";
	/**
	 * This value contains spaces, so it has to be compared as a whole string and not as a single
	 * token.
	 */
	public final String STD_DATATYPE_DATATYPEWITHNAMEDVALUES = "data type with named values";
	public final String STD_DATATYPE_SUBRANGE = "subrange";
	/**
	 * The subrange kind has a plain form and signed and unsigned forms. Each is a separate value
	 * that must be matched on its own.
	 */
	public final String STD_DATATYPE_SUBRANGESIGNED = "subrangeSigned";
	public final String STD_DATATYPE_SUBRANGEUNSIGNED = "subrangeUnsigned";
	public final String STD_DATATYPE_ARRAY = "array";
	public final String STD_DATATYPE_STRUCTURED = "structured";
	
	// Data Type Size
	// Boolean
	public final String STD_DATATYPE_SIZE_BOOL = "1";

	// Integer signed
	public final String STD_DATATYPE_SIZE_SINT = "8";
	/**
	 * Sizes are bit counts kept as decimal strings, to match the String returned by
	 * getBitSizeByType. For example, INT is "16", which is 16 bits or 2 bytes. Convert with
	 * Integer.parseInt only after ruling out the "unknown" sentinel.
	 */
	public final String STD_DATATYPE_SIZE_INT = "16";
	public final String STD_DATATYPE_SIZE_DINT = "32";
	public final String STD_DATATYPE_SIZE_LINT = "64";
	
	// Integer unsigned
	public final String STD_DATATYPE_SIZE_USINT = "8";
	/**
	 * Each unsigned type has the same width as its signed counterpart, for example USINT "8" and
	 * SINT "8", or ULINT "64" and LINT "64".
	 */
	public final String STD_DATATYPE_SIZE_UINT = "16";
	public final String STD_DATATYPE_SIZE_UDINT = "32";
	public final String STD_DATATYPE_SIZE_ULINT = "64";
	
	// Real
	public final String STD_DATATYPE_SIZE_REAL = "32";
	/**
	 * REAL is "32" and LREAL is "64", the same widths as DWORD and LWORD. The bit-string to real
	 * conversions rely on that match.
	 */
	public final String STD_DATATYPE_SIZE_LREAL = "64";
	
	// Time
	public final String STD_DATATYPE_SIZE_TIME = "32";
	/**
	 * "unknown" is a sentinel, not a number. It is the same text as UNKNOWN_DATATYPE_SIZE and
	 * STD_DATATYPE_SIZE_ANYNUM. Check for it before calling Integer.parseInt on a size, because
	 * parsing "unknown" throws NumberFormatException.
	 */
	public final String STD_DATATYPE_SIZE_LTIME = "64";
	/**
	 * DATE has no fixed size here, while LDATE is "64". Do not assume that a short date type has
	 * half the bits of its long form.
	 */
	public final String STD_DATATYPE_SIZE_DATE = "unknown";
	public final String STD_DATATYPE_SIZE_LDATE = "64";
	public final String STD_DATATYPE_SIZE_TIME_OF_DAY = "unknown";
	public final String STD_DATATYPE_SIZE_TOD = "unknown";
	public final String STD_DATATYPE_SIZE_LTIME_OF_DAY = "64";
	public final String STD_DATATYPE_SIZE_LTOD = "64";
	public final String STD_DATATYPE_SIZE_DATE_AND_TIME = "unknown";
	public final String STD_DATATYPE_SIZE_DT = "unknown";
	public final String STD_DATATYPE_SIZE_LDATE_AND_TIME = "64";
	public final String STD_DATATYPE_SIZE_LDT = "64";
	
	// String
	public final String STD_DATATYPE_SIZE_STRING = "8";
	/**
	 * STRING and WSTRING sizes are per character, for example 8 bits for STRING, and they do not
	 * depend on the declared length.
	 */
	public final String STD_DATATYPE_SIZE_WSTRING = "16";
	public final String STD_DATATYPE_SIZE_CHAR = "8";
	public final String STD_DATATYPE_SIZE_WCHAR = "16";
	
	// Bit
	public final String STD_DATATYPE_SIZE_BYTE = "8";
	/**
	 * The bit-string widths double at each step: BYTE 8, WORD 16, DWORD 32, LWORD 64. This mirrors
	 * the integer widths SINT, INT, DINT and LINT.
	 */
	public final String STD_DATATYPE_SIZE_WORD = "16";
	public final String STD_DATATYPE_SIZE_DWORD = "32";
	public final String STD_DATATYPE_SIZE_LWORD = "64";
	
	// Other data type
	public final String STD_DATATYPE_SIZE_ANYNUM = "unknown";
	
	// Unknown
	public final String UNKNOWN_DATATYPE_SIZE = "unknown";
	
	// Function names without a type suffix.
	public final String[] STD_FUNC_PREFIX_LIST_WO_TYPE = new String[] {
			new String(STD_FUNC_ADD),
			new String(STD_FUNC_MUL),
			new String(STD_FUNC_SUB),
			new String(STD_FUNC_DIV),
			new String(STD_FUNC_MOD),
			new String(STD_FUNC_EXPT),
			new String(STD_FUNC_MOVE),
			new String(STD_FUNC_AND),
			new String(STD_FUNC_OR),
			new String(STD_FUNC_XOR),
			new String(STD_FUNC_NOT),
			new String(STD_FUNC_SEL),
			new String(STD_FUNC_MAX),
			new String(STD_FUNC_MIN),
			new String(STD_FUNC_MUX),
			new String(STD_FUNC_GT),
			new String(STD_FUNC_GE),
			new String(STD_FUNC_EQ),
			new String(STD_FUNC_LE),
			new String(STD_FUNC_LT),
			new String(STD_FUNC_NE)
	};
	
	// Function Block names but without add type as suffix.
	public final String[] STD_FUNCBLK_PREFIX_LIST_WO_TYPE = new String[] {
			new String(STD_FUNCBLK_SR),
			new String(STD_FUNCBLK_RS),
			new String(STD_FUNCBLK_R_TRIG),
			new String(STD_FUNCBLK_F_TRIG),
			new String(STD_FUNCBLK_CTU),
			new String(STD_FUNCBLK_CTD),
			new String(STD_FUNCBLK_CTUD),
			new String(STD_FUNCBLK_TP),
			new String(STD_FUNCBLK_TON),
			new String(STD_FUNCBLK_TOF)
	};

	// Functions ---------------------------------------------------------------------------------------------------------------------------------------------------------------
	/**
	 * Returns the project node.
	 * 
	 * @param document
	 * @return
	 */
	Node makeProjectNode(Document document);
	
	/**
	 * Returns file header node.
	 * 
	 * @param document
	 * @return
	 */
	Node makeFileHeaderNode(Document document, String companyName, String companyUrl, String productName,
			String productVersion);
	/**
	 * This overload adds productRelease, creationDateTime and contentDescription after the five
	 * arguments of the shorter one. Every parameter is a String, so passing them in the wrong
	 * order still compiles and silently puts values into the wrong header fields.
	 */
	Node makeFileHeaderNode(Document document, String companyName, String companyUrl, String productName,
			String productVersion, String productRelease, String creationDateTime, String contentDescription);
	
	/**
	 * Returns content header node.
	 * 
	 * @param document
	 * @param name
	 * @return
	 */
	Node makeContentHeaderNode(Document document, String name);
	
	/**
	 * Returns a default coordinate node.
	 * 
	 * @param document
	 * @return
	 */
	Node makeDefaultCoordinateInfo(Document document);
	
	/**
	 * Returns types node. This node will always be OK to get (it is always having a project node in a document). If
	 * types node is not existing, this function will create it and return the node.
	 * 
	 * @param document
	 * @return
	 */
	Node makeTypes(Document document);
	
	/**
	 * Returns dataTypes node. This node will always be OK to get (it is always having a types node in a document). If
	 * dataTypes node is not existing, this function will create it and return the node.
	 * 
	 * @param document
	 * @return
	 */
	Node makeDataTypes(Document document);
	
	/**
	 * Returns pous node. This node will always be OK to get (it is always having a types node in a document). If pous
	 * node is not existing, this function will create it and return the node.
	 * 
	 * @param document
	 * @return
	 */
	Node makePous(Document document);
	
	/**
	 * Returns the project node.
	 * 
	 * @return node of project.
	 */
	Node getProject();
	
	/**
	 * Retrieves the pou whose name attribute is the same as input name.
	 * 
	 * @param pouName
	 * @return
	 */
	Node getPouByName(String pouName);
	
	/**
	 * Finds and returns PLC open node by using input element node.
	 * 
	 * @param pouElement element of pou node
	 * @return PLC open node.
	 */
	Node getPouByElement(Node pouElement);
	
	/**
	 * Retrieves the PLCopen name whose name attribute is the same as input name.
	 * 
	 * @param pous input PLCopen nodes.
	 * @param pouName name of PLCopen node
	 * @return found PLCopen node, if not found, return null.
	 */
	Node getPouByNameFromPous(Node pous, String pouName);
	
	/**
	 * Retrieves PLCopen nodes in types/pous element.
	 * 
	 * @param project
	 * @return
	 */
	NodeList getPousFromProject(Node project);
	
	/**
	 * Returns all input variables found in the input pou.
	 * 
	 * @param pou
	 * @return
	 */
	NodeList getInputVariablesInPou(Node pou);
	
	/**
	 * Returns all output variables found in input pou.
	 * 
	 * @param pou
	 * @return
	 */
	NodeList getOutputVariablesInPou(Node pou);
	
	/**
	 * Returns all feedback variables found in the input pou from the pou's interface.
	 * 
	 * @param pou input pou.
	 * @return a list of feedback variables.
	 */
	NodeList getFeedbackVariablesFromInterface(Node pou);
	
	/**
	 * Returns all feedback variables found in the input pou from the pou's inVariable element in FBD.
	 * 
	 * @param pou input pou.
	 * @return a list of feedback variables.
	 */
	NodeList getFeedbackVariablesFromBody(Node pou);
	
	/**
	 * True is returned of input variable name is an feedback variable, otherwise false is returned.
	 * 
	 * @param variableName variable's name.
	 * @param pou the pou which the variable belonging to.
	 * @return flag
	 */
	boolean isFeedbackVariable(String variableName, Node pou);
	
	/**
	 * Returns all inoutput variables found in input pou.
	 * 
	 * @param pou
	 * @return
	 */
	NodeList getInoutputVariablesInPou(Node pou);
	
	/**
	 * Collects all constants found in input pou.
	 * 
	 * @param pou the being-processed node.
	 * @return all constants.
	 */
	NodeList getConstants(Node pou);
	
	/**
	 * Returns type name of an input variable.
	 * 
	 * @param variable
	 * @return
	 */
	String getTypeOfVariable(Node variable);
	
	/**
	 * Returns initial value of an input variable.
	 * 
	 * @param variable
	 * @return
	 */
	String getInitialValueOfVariable(Node variable);
	
	/**
	 * Find the node in pou by using localId. If not find, null will be returned.
	 * 
	 * @param pou pou node.
	 * @param localId localId value of being-found node.
	 * @return PLCopen node having the same localId value.
	 */
	Node getNodeByLocalIdInPou(Node pou, String localId);
	
	/**
	 * Returns all block elements in input pou. If input pou has no body, this function returns node list with zero
	 * length.
	 * 
	 * @param pou a pou element.
	 * @return node list of block elements in pou body.
	 */
	NodeList getBlocksInPou(Node pou);
	
	/**
	 * Returns all blocks whose typeName is the same as input typeName. If no block with the same typeName, empty node
	 * list will be returned without a null one.
	 * 
	 * @param pou a pou element.
	 * @param typeName typeName attribute in block.
	 * @return block list.
	 */
	NodeList getBlocksByTypeNameInPou(Node pou, String typeName);
	
	/**
	 * Finds and returns block node in PLCopen by input localId. If not, null will be returned.
	 * 
	 * @param pou pou.
	 * @param localId localId attribute value.
	 * @return block.
	 */
	Node getBlockByLocalIdInPou(Node pou, String localId);
	
	/**
	 * Returns all inVariable elements in input pou. If input pou has no body, this function returns node list with zero
	 * length.
	 * 
	 * @param pou a pou element.
	 * @return node list of inVariable in pou body.
	 */
	NodeList getInVariablesInPou(Node pou);
	
	/**
	 * Finds and returns node in PLCopen by input localId. If not, null will be returned.
	 * 
	 * @param pou pou.
	 * @param localId localId attribute value.
	 * @return inVariable.
	 */
	Node getInVariableByLocalIdInPou(Node pou, String localId);
	
	/**
	 * Returns all outVariable elements in input pou. If input pou has no body, this function returns node list with zero
	 * length.
	 * 
	 * @param pou a pou element.
	 * @return node list of outVariable in pou body.
	 */
	NodeList getOutVariablesInPou(Node pou);
	
	/**
	 * Finds and returns node in PLCopen by input localId. If not, null will be returned.
	 * 
	 * @param pou pou.
	 * @param localId localId attribute value.
	 * @return outVariable.
	 */
	Node getOutVariableByLocalIdInPou(Node pou, String localId);
	
	/**
	 * Returns all connector elements in input pou. If input pou has no body, this function returns node list with zero
	 * length.
	 * 
	 * @param pou a pou element.
	 * @return node list of connector in pou body.
	 */
	NodeList getConnectorsInPou(Node pou);
	
	/**
	 * Returns connector with name attribute is input name.
	 * 
	 * @param pou a pou element.
	 * @param connectorName name of which you want to find and return.
	 * @return connector.
	 */
	Node getConnectorByNameInPou(Node pou, String connectorName);
	
	/**
	 * Finds and returns node in PLCopen by input localId. If not, null will be returned.
	 * 
	 * @param pou pou.
	 * @param localId localId attribute value.
	 * @return connector.
	 */
	Node getConnectorByLocalIdInPou(Node pou, String localId);
	
	/**
	 * Returns all Continuation elements in input pou. If input pou has no body, this function returns node list with
	 * zero length.
	 * 
	 * @param pou a pou element.
	 * @return node list of Continuation in pou body.
	 */
	NodeList getContinuationsInPou(Node pou);
	
	/**
	 * Returns continuation with name attribute is input name.
	 * 
	 * @param pou a pou element.
	 * @param continuationName name of which you want to find and return.
	 * @return continuation.
	 */
	NodeList getContinuationsByNameInPou(Node pou, String continuationName);
	
	/**
	 * Finds and returns node in PLCopen by input localId. If not, null will be returned.
	 * 
	 * @param pou pou.
	 * @param localId localId attribute value.
	 * @return continuation.
	 */
	Node getContinuationByLocalIdInPou(Node pou, String localId);
	
	/**
	 * Returns all input variables found in input block.
	 * 
	 * @param block input block.
	 * @return node list of input variables in the block.
	 */
	NodeList getInputVariablesInBlock(Node block);
	
	/**
	 * Returns all output variables found in input block.
	 * 
	 * @param block input block.
	 * @return return all output variables found in input block.
	 */
	NodeList getOutputVariablesInBlock(Node block);
	
	/**
	 * Returns output variable in input block by using formal parameter.
	 * 
	 * @param block input block node.
	 * @param formalParameter output variable name.
	 * */
	Node getOutputVariableInBlockByFormalParameter(Node block, String formalParameter);
	
	/**
	 * Returns name of input node.
	 * 
	 * @param node
	 * @return name if node is inVariable / outVariable / closeConnector / openConnector / leftRail / rightRail / block
	 *         / wire.
	 */
	String getNodeName(Node node);
	
	/**
	 * Returns localId value of input node.
	 * 
	 * @param node input node.
	 * @return localId value in String format.
	 */
	String getLocalIdOfNode(Node node);
	
	/**
	 * Returns refLocalId value in input node. It is always having one input node or none.
	 * 
	 * @param node input node. It can be inVariable, outVariable, openConnector, closeConnector, block, rightPowerRail.
	 * @return String refLocalId value. Null will be returned if this node is leftPowerRail or this node is not having
	 *         any preNode.
	 */
	String getRefLocalIdOfNodeWithOneInput(Node node);
	
	/**
	 * Returns formalParameter value in input node. It is always having one input node or none.
	 * 
	 * @param node input node. It can be inVariable, outVariable, openConnector, closeConnector, block, rightPowerRail.
	 * @return String formalParameter value. Null will be returned if this node is leftPowerRail or this node is not
	 *         having any preNode.
	 */
	String getRefFormalParameterOfNodeWithOneInput(Node node);
	
	/**
	 * Returns localId value in input node having many input nodes, just only block. It can have one input node or many.
	 * 
	 * @param node input node. It can be block.
	 * @param formalParameter result of function getPreLocalIdAndFormalParameterByVariableInBlock.
	 * @return String refLocalId value.
	 */
	String getRefLocalIdOfNodeWithManyInputs(Node node, String formalParameter);
	
	/**
	 * Finds and returns A preNode of input node node by formalParameter.
	 * 
	 * @param node
	 * @param formalParameter
	 * @return
	 */
	Node getPreNodeByFormalParameter(Node node, String formalParameter);
	
	/**
	 * Returns localId and formalParameter of one preNode by inputting an output variable.
	 * 
	 * @param outVariable input output variable.
	 * @return ArrayList<String> in which localId is in index 0 and formalParameter in index 1. Null will be returned if
	 *         this node is leftPowerRail or this node is not having any preNode.
	 */
	ArrayList<String> getPreLocalIdAndFormalParameterByOutVariable(Node outVariable);
	
	/**
	 * Returns local id and formal parameter of outputVariable in input block
	 * 
	 * @param block input block
	 * @return ArrayList<String> in which localId is in index 0 and formalParameter in index 1. Null will be returned if
	 *         this node is leftPowerRail or this node is not having any preNode.
	 */
	ArrayList<String> getPreLocalIdAndFormalParameterByVariableInBlock(Node block);
	
	/**
	 * Returns all post nodes of input node by formal parameter.
	 * 
	 * @param node current node.
	 * @param formalParameter formal parameter to search for nodes in the current node.
	 * @return candidate post nodes.
	 */
	public ArrayList<Node> getPostNodeByFormalParameter(Node node, String formalParameter);
	
	/**
	 * Returns postNodes of input node.
	 * 
	 * @param node input node.
	 * @param formalParameter output variable name.
	 * @return ArrayList<Node> of post nodes.
	 */
	public ArrayList<Node> getAllPostNodesByFormalParameter(Node node, String formalParameter);

	/**
	 * Replaces continuation/connector with wire and returns replaced node.
	 * 
	 * @param node pre node that has connector/continuation as post nodes.
	 * @return replaced node.
	 */
	public Node replaceConnectorNContinuationToWire(Node node);

	/**
	 * Returns bit size of input data type.
	 * 
	 * @param typeName type name to inspect and return size.
	 * @return size.
	 */
	String getBitSizeByType(String typeName);
	
	/**
	 * Returns flag depending on whether input block is standard function or not.
	 * 
	 * @param block input block instance.
	 * @return flag
	 */
	boolean isStandardFunction(Node block);
	
	/**
	 * Returns flag depending on whether input block is standard function block or not.
	 * 
	 * @param block input block instance.
	 * @return flag
	 */
	boolean isStandardFunctionBlock(Node block);

	/**
	 * Returns flag depending on whether input block is user-defined function or not.
	 * 
	 * @param block input block instance.
	 * @return flag.
	 */
	boolean isUserDefinedFunction(Node block);
	
	/**
	 * Returns value of name attribute.
	 * 
	 * @param node input node to get name attribute value.
	 * @return String name attribute value in String format. Null will be returned if name attribute is not available.
	 */
	String getNameInAttribute(Node node);
	
	/**
	 * Returns value of typeName attribute.
	 * 
	 * @param node input node to get typeName attribute value.
	 * @return String typeName attribute value in String format. Null will be returned if typeName attribute is not
	 *         available.
	 */
	String getTypeNameInAttribute(Node node);
	
	/**
	 * Returns attribute value of input attribute Name
	 * 
	 * @param node input node.
	 * @param attributeName name attribute value of a node as input.
	 * @return String name attribute value in String format. Null will be returned if name attribute is not available.
	 */
	String getAttributeValueByAttName(Node node, String attributeName);

	/**
	 * Gets expression of input variable if having expression attribute. Empty String is returned if not having.
	 * 
	 * @param variableNode
	 * @return
	 */
	String getExpressionOfVariable(Node variableNode);
	
	/**
	 * Checks whether duplicated localId is found in the input pou.
	 * 
	 * @param pou input pou.
	 * @return flag. true if input pou has duplicated localId amoung its nodes, otherwise false.
	 */
	boolean isLocalIdDuplicateInPou(Node pou);
}
