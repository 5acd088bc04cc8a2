/*
 * Turns a parsed PLCopen XML document of FBD program units (POUs) into Verilog text.
 * startTranslation writes a banner, then for each POU in turn: constant defines, the module
 * header, port declarations, regs with initial values for feedback variables, wires and
 * expressions or instances for blocks, assigns for connectors and outputs, a clocked always block,
 * and endmodule. Operand names are found by following each connection back to the node it comes
 * from. A block output is always named TYPE_localId_formalParameter, both where its wire is
 * declared and where it is read. The text builds up in content, and the indentation level is
 * shared state that the generators read.
 */
package kr.ac.zenbebex.telvatra.FBDtoVerilog.Ver0100;

import edu.telvatra.ku.plcopen.PLCopenHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FBDtoVerilog0100 {
	/**
	 * Parsed PLCopen document given to the constructor; a handler is built over it on each
	 * startTranslation.
	 */
	private Document doc;
	
	
	// For progress indicator
	public int totalTime = 0;
	/**
	 * Progress counters for outside polling: currentTime counts finished steps up to totalTime.
	 */
	public int currentTime = 0;
	/**
	 * Matches the nine currentTime increments inside each pass of the POU loop, so currentTime
	 * ends equal to totalTime.
	 */
	private final int NUMBER_OF_STEPS = 9;
	
	
	/**
	 * Fixed pieces of Verilog syntax that the generators join to names and bit vectors.
	 */
	private final String CONSTANT_PREFIX = "`define ";
	private final String INPUT_PORT_PREFIX = "input\t";
	private final String OUTPUT_PORT_PREFIX = "output\t";
	private final String SEMICOLON_NEWLINE = ";\n";
	private final String NEWLINE = "\n";
	private final String BIT_VECTOR_IDENTIFIER = "'b";
	private final String WIRE_IDENTIFIER = "wire\t";	
	
	/**
	 * Current depth in tabs, read by getIndentation; the module body is one level in and the
	 * always block body two levels in.
	 */
	private int indentation = 0;
	
	
	/**
	 * Gathers the whole output; it is never cleared, so a second startTranslation appends a second
	 * translation after the first.
	 */
	String content = "";
	
	/**
	 * Positions in the two-item lists that the handler returns for the node feeding a connection.
	 */
	private final int INDEX_LOCAL_ID = 1;
	private final int INDEX_FORMAL_PARAMETER = 0;
	
	/**
	 * Gives the text built so far, which is empty before startTranslation runs.
	 */
	public String getContent(){
		return this.content;
	}
	
	/**
	 * Runs the whole translation and fills content; the generator calls inside the loop must keep
	 * this order, since the Verilog module header must come first and the port and reg
	 * declarations before the statements that use them.
	 */
	public void startTranslation(){
		// Only the progress counter is reset here; content keeps any earlier text.
		currentTime = 0;
	
		content += this.generateHeader();
		content += this.getAssumptions();
		
		// One handler serves every helper call in this run, and each helper takes it as an
		// argument.
		PLCopenHandler plcOpenHandler = new PLCopenHandler(doc);
		Node project = plcOpenHandler.getProject();
		NodeList pous = plcOpenHandler.getPousFromProject(project);
		
		// With zero POUs totalTime is 0 and the output holds only the two banners.
		int numberOfPous = pous.getLength();
		
		
		// For progress indicator
		totalTime = numberOfPous * NUMBER_OF_STEPS;
		
		// For every POU translate
		for( int i = 0;  i < numberOfPous; i++){
			// Each section is built into its own string, then appended to content in the same
			// step.
			String constantDef = "";
			String moduleBeginStatement = "";
			String ioDecl = "";
			
			String regDecl = ""; 
			String outOfOperatorPart = "";
			
			String outputAssignment = "";
			String continuationAssignment = "";
			
			String alwaysStatement = "";
			
			// Attach Constant definition statements
			constantDef += this.generateConstantDefinition( pous.item(i), plcOpenHandler );		
			// A Verilog line comment with the POU name comes before its defines.
			content += "//" + plcOpenHandler.getNameInAttribute(pous.item(i)) + "\n";			
			content += constantDef ;
			content += "\n\n";
			
			// For progress indicator
			currentTime++;
			
			// Attach modle definition statements
			moduleBeginStatement += this.generateModuleDeclaration(pous.item(i), plcOpenHandler);
			content += moduleBeginStatement;
			content += "\n";
			
			// For progress indicator
			currentTime++;
			
			// Attach I/O declaration statements
			indentation++;
			// The indentation was raised just above, so ports, regs, wires and assigns are
			// indented one tab inside the module.
			ioDecl += this.generateIODeclarations( pous.item(i), plcOpenHandler );
			content += ioDecl;
			content += "\n";
			
			// For progress indicator
			currentTime++;
			
			// Attach Reg declaraion statements for code body
			regDecl += this.generateRegDeclarations( pous.item(i), plcOpenHandler );
			content += regDecl;
			content += "\n";
			
			// For progress indicator
			currentTime++;
		
			
			// Attach operator part statements
			outOfOperatorPart += this.translateBlocks(pous.item(i), plcOpenHandler );
			content +=  outOfOperatorPart;
			content += "\n";
			
			// For progress indicator
			currentTime++;
			
			
			// Attach continuation assignment statement
			// For progress indicator
			currentTime++;
			
			// Connector assigns are written before output assigns, so an output that reads a
			// connector finds it already assigned in the text.
			continuationAssignment += this.generateContinuationAssignment(pous.item(i), plcOpenHandler );
			content +=  continuationAssignment ;
					
			// Attach output assignment statement
			
			outputAssignment += this.generateOutputAssignment( pous.item(i), plcOpenHandler );
			content +=  outputAssignment ;
			content += "\n";
			// For progress indicator
			currentTime++;
			
			// Attach always block for feedback variables
			
			alwaysStatement += this.generateAlwaysStatements( pous.item(i), plcOpenHandler );
			// The always block comes last in the body; the decrement below then returns to column
			// zero for endmodule.
			content +=  alwaysStatement ;
			content += "\n";
			indentation--;
			// For progress indicator
			currentTime++;
						
			// Attach 'endmodule' statement
			content += "endmodule\n\n\n";
			// For progress indicator
			currentTime++;
		}
		
		// The full content is printed, including text left by any earlier call.
		System.out.println(content);
		
	}
	
	/**
	 * Only stores the document; no parsing or translation happens until startTranslation.
	 */
	public FBDtoVerilog0100( Document document ){
		doc = document;
	}
	
	/**
	 * Translates the PLCopen file named by the argument and prints the Verilog. The paths of the
	 * handler carry no namespace prefix, so the file is parsed without namespace awareness.
	 */
	public static void main(String[] args) throws Exception{
		// With no argument it prints the usage and exits with status 1 before any parsing.
		if( args.length < 1 ){
			System.err.println("usage: FBDtoVerilog0100 <PLCopen FBD file>");
			System.exit(1);
		}
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[0]));
		new FBDtoVerilog0100(document).startTranslation();
	}
	
	/**
	 * Emits one always @(posedge clk) block in which each feedback outVariable of the body takes,
	 * with a blocking assignment, the value feeding it, so these registers update once per clock
	 * edge. An empty list still yields an empty begin and end pair.
	 */
	private String generateAlwaysStatements(Node pou,
			PLCopenHandler plcOpenHandler) {
		
		String statements = "";
		statements += this.getIndentation();
		statements += "always @(posedge clk) begin\n";
		this.indentation++;
		// These are the same variables that generateOutputAssignment skips, so each is driven only
		// here and never also by an assign.
		NodeList feedbackVariables = plcOpenHandler.getFeedbackVariablesFromBody(pou);
		
		for( int i = 0; i < feedbackVariables.getLength(); i++){
			statements += this.getIndentation();
			statements += plcOpenHandler.getExpressionOfVariable(feedbackVariables.item(i));
			statements += "\t=\t";
			statements += this.getOperandNameForOutVariables(feedbackVariables.item(i), pou, plcOpenHandler);
			statements += ";\n";
		}
		
		this.indentation--;
		statements += this.getIndentation();
		statements += "end\n";
		
		return statements;
	}

	/**
	 * Writes one "assign NAME = source;" per connector element, where the source is found by the
	 * connector lookup through getOperandNameForConnectors, with any negation marks.
	 */
	private String generateContinuationAssignment(Node pou,
			PLCopenHandler plcOpenHandler) {
		
		String assignments = "";
		
		NodeList conectors = plcOpenHandler.getConnectorsInPou(pou);
		
		for( int i = 0; i < conectors.getLength(); i++){
			Node connector = conectors.item(i);
			String connectorName = plcOpenHandler.getAttributeValueByAttName(connector, "name");
			
			assignments += this.getIndentation();
			assignments +=  "assign " + connectorName + " = ";
			
			String operandName = this.getOperandNameForConnectors( connector, pou, plcOpenHandler );
			
			assignments += operandName;
			assignments += ";\n";
		}
		
		return assignments;
	}

	/**
	 * Writes "assign NAME = source;" for each outVariable of the body except feedback ones, which
	 * are declared as reg and set in the always block.
	 */
	private String generateOutputAssignment(Node pou,
			PLCopenHandler plcOpenHandler) {
		
		String assignments = "";
		
		NodeList outVariables = plcOpenHandler.getOutVariablesInPou(pou);
		
		for( int i = 0; i < outVariables.getLength(); i++){
			Node outVariable = outVariables.item(i);
			String outVariableName = plcOpenHandler.getExpressionOfVariable(outVariable);
			
			// The feedback check uses the variable's expression text, so the match is on the name
			// written in the diagram.
			if( plcOpenHandler.isFeedbackVariable(outVariableName, pou)){
				continue;
			}else{						
				assignments += this.getIndentation();
				assignments += "assign " + outVariableName + " = ";
				
				String operandName = this.getOperandNameForOutVariables( outVariable,pou, plcOpenHandler );
				assignments += operandName;
				assignments += ";\n";
			}
		}
		
		return assignments;
		
	}

	/**
	 * Builds the wires and statements for every block in the POU, in the order the handler lists
	 * them.
	 */
	private String translateBlocks( Node pou, PLCopenHandler plcOpenHandler) {
		String assignments = "";
		
		NodeList blocks = plcOpenHandler.getBlocksInPou(pou);
		
		
		for(int i = 0;  i < blocks.getLength(); i++){
			Node block = blocks.item(i);
			
			// Standard functions become assign expressions; standard function blocks and all other
			// blocks become module instances.
			if( plcOpenHandler.isStandardFunction(block) ){
				assignments += this.trnaslateStdFunctionIntoAssignment( block, plcOpenHandler );
			}else if( plcOpenHandler.isStandardFunctionBlock(block) ){
				assignments += this.trnaslateStdFunctionBlockIntoModuleCall( block, plcOpenHandler );
			}else{
				assignments += this.translateBlockIntoModuleCall( block, plcOpenHandler );
			}		
		}
		
		
		return assignments;
		
	}

	/**
	 * Declares one wire per block output and then writes a positional module instance that
	 * connects clk, the inputs and then those wires. This order has to match the callee's port
	 * list, which generateModuleDeclaration emits as clk, inputs, outputs.
	 */
	private String translateBlockIntoModuleCall(Node block,
			PLCopenHandler plcOpenHandler) {
		String moduleCall = "";
		ArrayList<String> bitVector = new ArrayList<String>();		
		// The list is read by output index below, so it needs at least one entry per output
		// variable of the block.
		bitVector = plcOpenHandler.getBitVectorOfBlockOutputs(block);
		
		String typeName = plcOpenHandler.getTypeNameInAttribute(block);		
		String localId = plcOpenHandler.getAttributeValueByAttName(block, "localId");
		
		// Handling outputs
		ArrayList<String> wireNameList = new ArrayList<String>();
		Node pou = plcOpenHandler.getPouByElement(block);
		
		NodeList outputVarialbes = plcOpenHandler.getOutputVariablesInBlock(block);
		for( int i = 0; i < outputVarialbes.getLength(); i++){
			
			String formalParamterOfOut = "";			
			formalParamterOfOut = plcOpenHandler.getAttributeValueByAttName(outputVarialbes.item(i), "formalParameter");
			
			// Generate wire name from TYPENAME_ID_NAME
			String wireName = "";			
			// For type TON, localId 5 and output Q this gives TON_5_Q, the same name the operand
			// resolvers build for a reader of that output.
			wireName = typeName + "_" + localId + "_" + formalParamterOfOut;
			
			// Add into wire name list
			wireNameList.add(wireName);			
			
			moduleCall += this.getIndentation();
			
			// Make wire statements like 'wire [0:0] AND_23_out;'
			moduleCall += WIRE_IDENTIFIER + bitVector.get(i) + " ";
			moduleCall += wireName + SEMICOLON_NEWLINE;
			
		}
		moduleCall += this.getIndentation();
		// The instance is named type plus localId, for example TON5, which keeps instances of one
		// type apart within a module.
		moduleCall += typeName + "\t" + typeName + localId +  "(clk";
		
		NodeList inputVariables = plcOpenHandler.getInputVariablesInBlock(block);
	
		
		for( int i = 0; i < inputVariables.getLength(); i++){
			
			Node inputVariable = inputVariables.item(i);
			
			String operandName = this.getOperandNameForBlockIns(inputVariable, pou, plcOpenHandler);
			
			
			if( i < inputVariables.getLength() ){
				moduleCall += ", " + operandName;
			}
			
			
		}
		
		
		// Outputs go after all inputs, matching the port order described above.
		for( int i = 0; i < wireNameList.size(); i++ ){
			moduleCall += ", " + wireNameList.get(i);
		}		
		
		
		moduleCall += ");\n";
		moduleCall += "\n";
		return moduleCall;
		
	}

	/**
	 * Same as translateBlockIntoModuleCall except that the output widths come from the handler's
	 * standard-function-block lookup.
	 */
	private String trnaslateStdFunctionBlockIntoModuleCall(Node block,
			PLCopenHandler plcOpenHandler) {
		String moduleCall = "";
		ArrayList<String> bitVector = new ArrayList<String>();		
		// Indexed per output below, like the list in the other block translator.
		bitVector = plcOpenHandler.getBitVectorOfStdFunctionBlockOutputs(block);
		
		String typeName = plcOpenHandler.getTypeNameInAttribute(block);		
		String localId = plcOpenHandler.getAttributeValueByAttName(block, "localId");
		
		// Handling outputs
		ArrayList<String> wireNameList = new ArrayList<String>();
		Node pou = plcOpenHandler.getPouByElement(block);
		
		NodeList outputVarialbes = plcOpenHandler.getOutputVariablesInBlock(block);
		for( int i = 0; i < outputVarialbes.getLength(); i++){
			
			String formalParamterOfOut = "";			
			formalParamterOfOut = plcOpenHandler.getAttributeValueByAttName(outputVarialbes.item(i), "formalParameter");
			
			// Generate wire name from TYPENAME_ID_NAME
			String wireName = "";			
			wireName = typeName + "_" + localId + "_" + formalParamterOfOut;
			
			// Add into wire name list
			wireNameList.add(wireName);			
			
			moduleCall += this.getIndentation();
			
			// Make wire statements like 'wire [0:0] AND_23_out;'
			moduleCall += WIRE_IDENTIFIER + bitVector.get(i) + " ";
			moduleCall += wireName + SEMICOLON_NEWLINE;
			
		}
		
		moduleCall += this.getIndentation();
		moduleCall += typeName + "\t" + typeName + localId +  "(clk";
		
		NodeList inputVariables = plcOpenHandler.getInputVariablesInBlock(block);
	
		
		for( int i = 0; i < inputVariables.getLength(); i++){
			
			Node inputVariable = inputVariables.item(i);
			
			String operandName = this.getOperandNameForBlockIns(inputVariable, pou, plcOpenHandler);
			
			
			if( i < inputVariables.getLength() ){
				moduleCall += ", " + operandName;
			}
			
			
		}
		
		
		for( int i = 0; i < wireNameList.size(); i++ ){
			moduleCall += ", " + wireNameList.get(i);
		}		
		
		
		moduleCall += ");\n";
		moduleCall += "\n";
		return moduleCall;	
		
	}
	
	/**
	 * Turns a standard function block into one wire and one continuous assign. The type name
	 * prefix picks the operator and the shape of the expression, and the block's inputs are
	 * resolved to operand names in their listed order.
	 */
	private String trnaslateStdFunctionIntoAssignment(Node block,
			PLCopenHandler plcOpenHandler) {
		String assignFunc = "";		
		String bitVector = "";		
		bitVector = plcOpenHandler.getBitVectorOfStdFunctionOutput(block);
		
		String typeName = plcOpenHandler.getTypeNameInAttribute(block);		
		String localId = plcOpenHandler.getAttributeValueByAttName(block, "localId");
		
		// Handling outputs
		String formalParamterOfOut = "";			
		String wireName = "";
		String operator = "";
		
		Node pou = plcOpenHandler.getPouByElement(block);		
		NodeList outputVarialbes = plcOpenHandler.getOutputVariablesInBlock(block);
		
		
		// Only the first output variable is used, so the function is treated as having a single
		// result.
		formalParamterOfOut = plcOpenHandler.getAttributeValueByAttName(outputVarialbes.item(0), "formalParameter");
			
		// Generate wire name from TYPENAME_ID_NAME
		
		wireName = typeName + "_" + localId + "_" + formalParamterOfOut;
			
		// ETC is the default and stays in place when no prefix below matches.
		OperationTypeOfFunction operationType = OperationTypeOfFunction.ETC;
		assignFunc += this.getIndentation();
		assignFunc += WIRE_IDENTIFIER + bitVector + " ";
		assignFunc += wireName + SEMICOLON_NEWLINE;
		
		// Prefixes are tried in this order with startsWith, so a typed name such as ADD_INT still
		// maps to +; NOT is tested before NE, so NOT is never taken as NE.
		if( typeName.startsWith("ADD")){
			operator = "+";
			operationType = OperationTypeOfFunction.Arithmetic;
		}else if( typeName.startsWith("MUL")){
			operator = "*";
			operationType = OperationTypeOfFunction.Arithmetic;
		}else if( typeName.startsWith("SUB")){
			operator = "-";
			operationType = OperationTypeOfFunction.Arithmetic;
		}else if( typeName.startsWith("DIV")){
			operator = "/";
			operationType = OperationTypeOfFunction.Arithmetic;
		}else if( typeName.startsWith("MOD")){
			operator = "%";
			operationType = OperationTypeOfFunction.Arithmetic;
		}else if( typeName.startsWith("EXPT")){
			operator = "**";
			operationType = OperationTypeOfFunction.Arithmetic;
		}else if( typeName.startsWith("MOVE")){
			operator = "";
			operationType = OperationTypeOfFunction.ArithmeticMOVE;
		}else if( typeName.startsWith("AND")){
			operator = "&";
			operationType = OperationTypeOfFunction.Bitwise;
		}else if( typeName.startsWith("OR")){
			operator = "|";
			operationType = OperationTypeOfFunction.Bitwise;
		}else if( typeName.startsWith("XOR")){
			operator = "^";
			operationType = OperationTypeOfFunction.Bitwise;
		}else if( typeName.startsWith("NOT")){
			operator = "~";
			operationType = OperationTypeOfFunction.BitwiseNegation;
		}else if( typeName.startsWith("SEL")){
			operator = "";
			operationType = OperationTypeOfFunction.ConditionalSEL;
		}else if( typeName.startsWith("MUX")){
			operator = "";
			operationType = OperationTypeOfFunction.ConditionalMUX;
		}else if( typeName.startsWith("MAX")){
			operator = ">";
			operationType = OperationTypeOfFunction.ETC;
		}else if( typeName.startsWith("MIN")){
			operator = "<";
			operationType = OperationTypeOfFunction.ETC;
		}else if( typeName.startsWith("LIMIT")){
			operator = "";
			operationType = OperationTypeOfFunction.ETC;
		}else if( typeName.startsWith("GT")){
			operator = ">";
			operationType = OperationTypeOfFunction.Relational;
		}else if( typeName.startsWith("GE")){
			operator = ">=";
			operationType = OperationTypeOfFunction.Relational;
		}else if( typeName.startsWith("EQ")){
			operator = "==";
			operationType = OperationTypeOfFunction.Equality;
		}else if( typeName.startsWith("LE")){
			operator = "<=";
			operationType = OperationTypeOfFunction.Relational;
		}else if( typeName.startsWith("LT")){
			operator = "<";
			operationType = OperationTypeOfFunction.Relational;
		}else if(typeName.startsWith("NE")){
			operator = "!=";
			operationType = OperationTypeOfFunction.Equality;
		}
	
		
		NodeList inputVariables = plcOpenHandler.getInputVariablesInBlock(block);
		
		
		assignFunc += this.getIndentation();
		// For example, an ADD block with localId 7 and output OUT starts as "assign ADD_7_OUT = ".
		assignFunc += "assign " + wireName + " = ";
		switch(operationType){
		
		// a & b & c
		case Arithmetic: 
		// Arithmetic and bitwise types join every input with the operator, so inputs a, b, c under
		// ADD give "a + b + c;".
		case Bitwise:
			
			for( int i = 0; i < inputVariables.getLength(); i++){
				
				Node inputVariable = inputVariables.item(i);
				assignFunc += this.getOperandNameForBlockIns(inputVariable, pou, plcOpenHandler);
				if( i < inputVariables.getLength() - 1){
					assignFunc += " " + operator + " ";
				}
					
				
			}
			assignFunc += SEMICOLON_NEWLINE;
			break;
		// ( a < b ) ? 1 : 0;
		case Relational:
		// Comparisons join the inputs in the same way and wrap them as a condition giving 1 or 0,
		// for example "( a > b ) ? 1 : 0;".
		case Equality:
			assignFunc += "( ";
			for( int i = 0; i < inputVariables.getLength(); i++){
				
				Node inputVariable = inputVariables.item(i);
				assignFunc += this.getOperandNameForBlockIns(inputVariable, pou, plcOpenHandler);
				if( i < inputVariables.getLength() - 1){
					assignFunc += " " + operator + " ";
				}
					
				
			}
			assignFunc += " ) ? 1 : 0";
			assignFunc += SEMICOLON_NEWLINE;
			break;
		case ConditionalSEL:
			assignFunc += "( ";
			
			// SEL takes G, IN0, IN1 by position: input 0 is the condition, and when it is true
			// input 2 (IN1) is chosen, else input 1 (IN0), so the text is "( G ) ? IN1 : IN0".
			Node inputVariable = inputVariables.item(0);
			assignFunc += this.getOperandNameForBlockIns(inputVariable, pou, plcOpenHandler);
			assignFunc += " ) ? ";
			
			inputVariable = inputVariables.item(2);
			assignFunc += this.getOperandNameForBlockIns(inputVariable, pou, plcOpenHandler);
			assignFunc += " : ";
			
			inputVariable = inputVariables.item(1);
			assignFunc += this.getOperandNameForBlockIns(inputVariable, pou, plcOpenHandler);
			assignFunc += SEMICOLON_NEWLINE;
			
			break;
		// IN or ~IN
		case ArithmeticMOVE:
		// MOVE has an empty operator, so the result is the first input unchanged; NOT puts ~ in
		// front of it.
		case BitwiseNegation:
			assignFunc += operator + this.getOperandNameForBlockIns(inputVariables.item(0), pou, plcOpenHandler);
			assignFunc += SEMICOLON_NEWLINE;
			break;
		case ConditionalMUX:
			// Input 0 is the selector K, then IN0..INn. Each input but the last is chosen when K is
			// its number, and the last is the final else: "( K == 0 ) ? IN0 : ( K == 1 ) ? IN1 : IN2".
			String selector = this.getOperandNameForBlockIns(inputVariables.item(0), pou, plcOpenHandler);
			// With only K and IN0 this loop does not run and the result is just IN0.
			for( int i = 1; i < inputVariables.getLength() - 1; i++){
				assignFunc += "( " + selector + " == " + (i - 1) + " ) ? ";
				assignFunc += this.getOperandNameForBlockIns(inputVariables.item(i), pou, plcOpenHandler) + " : ";
			}
			assignFunc += this.getOperandNameForBlockIns(inputVariables.item(inputVariables.getLength() - 1), pou,
					plcOpenHandler);
			assignFunc += SEMICOLON_NEWLINE;
			break;
		// MAX and MIN: ( a > b ) ? a : b
		case ETC:
			// Each further input wraps the result so far, in parentheses, the same way.
			String result = this.getOperandNameForBlockIns(inputVariables.item(0), pou, plcOpenHandler);
			// For MAX over a, b, c: step 1 gives "( a > b ) ? a : b"; step 2 puts that in
			// parentheses as R and gives "( R > c ) ? R : c". With one input the result is just a.
			for( int i = 1; i < inputVariables.getLength(); i++){
				String operand = this.getOperandNameForBlockIns(inputVariables.item(i), pou, plcOpenHandler);
				if( i > 1 ){
					result = "( " + result + " )";
				}
				result = "( " + result + " " + operator + " " + operand + " ) ? " + result + " : " + operand;
			}
			assignFunc += result + SEMICOLON_NEWLINE;
			break;
		
		
		
		}
		assignFunc += "\n";
		return assignFunc;
		
	}

	/**
	 * Finds the Verilog operand that feeds a connector by looking up the node at the localId the
	 * handler reports. The operand text depends on the kind of that node.
	 */
	private String getOperandNameForConnectors( Node connector, Node pou, PLCopenHandler plcOpenHandler ) {
		// get preceding formalParameter (index 0) and localId (index 1)
		ArrayList<String> preNodeInfo = plcOpenHandler.getPreLocalIdAndFormalParameterByConnector( connector );
	
		// get Previous Node
		Node node = plcOpenHandler.getNodeByLocalIdInPou( pou, preNodeInfo.get(INDEX_LOCAL_ID) );
	
			
		// get Name of Node
		String nodeName = node.getNodeName();
	
		// A negated sink starts the operand with ~.
		String negatedIn = plcOpenHandler.getAttributeValueByAttName(connector, "negated");
		
		String operandName = "";
		if( negatedIn != null && negatedIn.equalsIgnoreCase("true")){
			operandName += "~";
		}
		// If the source node is of any other kind, the result is only "" or "~".
		switch(nodeName)
		{
		case "continuation":
			String continuationName = plcOpenHandler.getNameInAttribute( node );
			operandName += continuationName;
			
			break;
			
		case "connector":
			String connectorName = plcOpenHandler.getNameInAttribute( node );
			operandName += connectorName;
			break;
		case "block":
			Node outputVariable = plcOpenHandler.getOutputVariableInBlockByFormalParameter(node, preNodeInfo.get(INDEX_FORMAL_PARAMETER));
			String negatedOut = plcOpenHandler.getAttributeValueByAttName(outputVariable, "negated");
			// A negated source block output adds a ~, or cancels the ~ of a negated sink.
			if( negatedOut != null && negatedOut.equalsIgnoreCase("true")){
				// A negated source flips the mark, so two negations cancel: sink "~" plus negated
				// source gives "".
				operandName = operandName.equals("~") ? "" : "~";
			}			
			String blockTypeName = plcOpenHandler.getTypeNameInAttribute(node);
			operandName += blockTypeName + "_" + preNodeInfo.get(INDEX_LOCAL_ID) + "_" + preNodeInfo.get(INDEX_FORMAL_PARAMETER);
			break;
		case "inVariable":
			String negatedInVariable = plcOpenHandler.getAttributeValueByAttName(node, "negated");
			if( negatedInVariable != null && negatedInVariable.equalsIgnoreCase("true")){
				operandName = operandName.equals("~") ? "" : "~";
			}
			
			String inVarName = plcOpenHandler.getExpressionOfVariable( node );
			// A named constant gets a leading backtick so it refers to the `define made by
			// generateConstantDefinition; numeric literals stay as written.
			if( isConstantVaraible(inVarName, pou, plcOpenHandler) && ! isNumeric(inVarName) )
				inVarName = "`".concat(inVarName);
				
		
			operandName += inVarName;
			break;
		}
		
		return operandName;

	}

	/**
	 * Same resolution as for connectors, but starting from an input variable of a block, so it
	 * yields the text used in assigns and instance port lists. A block source gives
	 * TYPE_localId_formalParameter, the wire that the block translators declare.
	 */
	private String getOperandNameForBlockIns(Node variable, Node pou, PLCopenHandler plcOpenHandler) {
		// get preceding formalParameter (index 0) and localId (index 1)
		ArrayList<String> preNodeInfo = plcOpenHandler.getPreLocalIdAndFormalParameterByVariableInBlock( variable );
	
		// get Previous Node
		Node node = plcOpenHandler.getNodeByLocalIdInPou( pou, preNodeInfo.get(INDEX_LOCAL_ID) );
	
			
		// get Name of Node
		String nodeName = node.getNodeName();
	
		String negatedIn = plcOpenHandler.getAttributeValueByAttName(variable, "negated");
		
		String operandName = "";
		if( negatedIn != null && negatedIn.equalsIgnoreCase("true")){
			operandName += "~";
		}
		
		switch(nodeName)
		{
		case "continuation":
			String continuationName = plcOpenHandler.getNameInAttribute( node );
			operandName += continuationName;
			break;
			
		case "connector":
			String connectorName = plcOpenHandler.getNameInAttribute( node );
			operandName += connectorName;
			break;
		case "block":
			Node outputVariable = plcOpenHandler.getOutputVariableInBlockByFormalParameter(node, preNodeInfo.get(INDEX_FORMAL_PARAMETER));
			String negatedOut = plcOpenHandler.getAttributeValueByAttName(outputVariable, "negated");
			if( negatedOut != null && negatedOut.equalsIgnoreCase("true")){
				operandName = operandName.equals("~") ? "" : "~";
			}
			String blockTypeName = plcOpenHandler.getTypeNameInAttribute(node);
			operandName += blockTypeName + "_" + preNodeInfo.get(INDEX_LOCAL_ID) + "_" + preNodeInfo.get(INDEX_FORMAL_PARAMETER);
			break;
		case "inVariable":
		
			String negatedInVariable = plcOpenHandler.getAttributeValueByAttName(node, "negated");
			if( negatedInVariable != null && negatedInVariable.equalsIgnoreCase("true")){
				operandName = operandName.equals("~") ? "" : "~";
			}
			
			
			String inVarName = plcOpenHandler.getExpressionOfVariable( node );
			if( isConstantVaraible(inVarName, pou, plcOpenHandler) && ! isNumeric(inVarName) )
				inVarName = "`".concat(inVarName);		
			operandName += inVarName;
			break;
		}
		
		return operandName;    		
	}
	
	/**
	 * Same resolution, starting from an outVariable of the body, for output assigns and the always
	 * block.
	 */
	private String getOperandNameForOutVariables(Node variable, Node pou,
				PLCopenHandler plcOpenHandler) {
		// get preceding formalParameter (index 0) and localId (index 1)
		ArrayList<String> preNodeInfo = plcOpenHandler.getPreLocalIdAndFormalParameterByOutVariable(variable);
	
		// get Previous Node
		Node node = plcOpenHandler.getNodeByLocalIdInPou( pou, preNodeInfo.get(INDEX_LOCAL_ID) );
		
			
		// get Name of Node
		String nodeName = node.getNodeName();
	
		String negatedIn = plcOpenHandler.getAttributeValueByAttName(variable, "negated");
		
		String operandName = "";
		if( negatedIn != null && negatedIn.equalsIgnoreCase("true")){
			operandName += "~";
		}
		
		// Only continuation, block and inVariable sources are handled here; any other source
		// leaves just the negation mark.
		switch(nodeName)
		{
			case "continuation":
				String continuationName = plcOpenHandler.getNameInAttribute( node );
				operandName += continuationName;
				break;	
			case "block":
				Node outputVariable = plcOpenHandler.getOutputVariableInBlockByFormalParameter(node, preNodeInfo.get(INDEX_FORMAL_PARAMETER));
				String negatedOut = plcOpenHandler.getAttributeValueByAttName(outputVariable, "negated");
				if( negatedOut != null && negatedOut.equalsIgnoreCase("true")){
					operandName = operandName.equals("~") ? "" : "~";
				}
				String blockTypeName = plcOpenHandler.getTypeNameInAttribute(node);
				operandName += blockTypeName + "_" + preNodeInfo.get(INDEX_LOCAL_ID) + "_" + preNodeInfo.get(INDEX_FORMAL_PARAMETER);
				break;
			case "inVariable":			
				String negatedInVariable = plcOpenHandler.getAttributeValueByAttName(node, "negated");
				if( negatedInVariable != null && negatedInVariable.equalsIgnoreCase("true")){
					operandName = operandName.equals("~") ? "" : "~";
				}
							
				String inVarName = plcOpenHandler.getExpressionOfVariable( node );
				if( isConstantVaraible(inVarName, pou, plcOpenHandler) && ! isNumeric(inVarName)) 
					inVarName = "`".concat(inVarName);
							
				operandName += inVarName;
				break;
		}
		
		return operandName;    		
	}

	/**
	 * Declares a reg for each feedback variable of the POU interface, plus an initial statement
	 * that sets it to its initial value written in binary at the full width of its type.
	 */
	private String generateRegDeclarations(Node pou,
			PLCopenHandler plcOpenHandler) {
		String regStatement = "";
		
		NodeList feedbackVariableList = plcOpenHandler.getFeedbackVariablesFromInterface( pou );		
		for( int i = 0; i < feedbackVariableList.getLength(); i++){
			Node fbVar = feedbackVariableList.item(i);
			String type = plcOpenHandler.getTypeOfVariable( fbVar );
			String name = plcOpenHandler.getNameInAttribute( fbVar );
			String initialValue = plcOpenHandler.getInitialValueOfVariable( fbVar );
			// A true or false value gives a single bit; a number gives its binary form, and a
			// negative number gives 32 bits of two's complement.
			String initialValueB = this.convertStrinngValueIntoBitStream( initialValue );
			
			String bitSize = plcOpenHandler.getBitSizeByType( type );			
			
			regStatement += this.getIndentation();			
			regStatement += "reg ";
			regStatement += plcOpenHandler.getBitVectorByType( type ) + " ";
			regStatement += name + SEMICOLON_NEWLINE;
			
			// Integer.parseInt throws if the handler's bit size for the type is not an integer
			// string.
			int sizeDiff = Integer.parseInt(bitSize) - initialValueB.length();
			// A negative value comes as 32-bit two's complement. It is padded with ones, and its
			// leading ones beyond the width are dropped while the sign bit stays 1.
			boolean negative = initialValue.startsWith("-");
			// For width 8 and value 5, "101" is padded to "00000101"; a negative value shorter
			// than the width is padded with ones.
			if( sizeDiff > 0 ){
				for( int j = 0; j < sizeDiff; j++){
					initialValueB = (negative ? "1" : "0").concat(initialValueB);
				}
			}else if( negative && sizeDiff < 0 && initialValueB.substring(0, 1 - sizeDiff).indexOf('0') < 0 ){
				initialValueB = initialValueB.substring(-sizeDiff);
			}else if(sizeDiff < 0){
				// A positive value wider than its type, or a negative one that does not fit, puts
				// a Verilog line comment in place of the bits.
				initialValueB = "//errors in here. size of bit is smaller than actual value.";
			}
			
			regStatement += this.getIndentation();			
			regStatement += "initial ";
			
			// initial name = 3'b101;
			regStatement += name + " = ";
			// The emitted literal has the width of the type, for example "initial x =
			// 8'b00000101;".
			regStatement += bitSize + "'b" + initialValueB + SEMICOLON_NEWLINE;
						
			regStatement += NEWLINE;
			
			
		}
		
		
		return regStatement;
		
	}

	/**
	 * Declares clk as an input, then each interface input and each output with the bit vector of
	 * its type; the order matches the port list from generateModuleDeclaration.
	 */
	private String generateIODeclarations(Node pou, PLCopenHandler plcOpenHandler ) {
		String ioDef = "";
		
		ioDef += this.getIndentation();
		// clk has no bit vector, so it is a single-bit port that every module and instance gets.
		ioDef += INPUT_PORT_PREFIX + "clk";
		ioDef += SEMICOLON_NEWLINE;
		ioDef += NEWLINE;
		
		NodeList inputVars = plcOpenHandler.getInputVariablesInPou(pou);
		NodeList outputVars = plcOpenHandler.getOutputVariablesInPou(pou);
		
		// Input ports first, then output ports
		for(int i = 0; i < inputVars.getLength(); i++ ){
			String varType = plcOpenHandler.getTypeOfVariable(inputVars.item(i));
			String varBitSize = plcOpenHandler.getBitVectorByType( varType );			
			String varName = plcOpenHandler.getNameInAttribute(inputVars.item(i));
			
			ioDef += this.getIndentation();
			ioDef += INPUT_PORT_PREFIX;
			ioDef += varBitSize + "\t";
			ioDef +=  varName + SEMICOLON_NEWLINE;
		}
		
		ioDef += NEWLINE;
		
		for(int i = 0; i < outputVars.getLength(); i++ ){
			String varType = plcOpenHandler.getTypeOfVariable(outputVars.item(i));
			String varBitSize = plcOpenHandler.getBitVectorByType( varType );
			String varName = plcOpenHandler.getNameInAttribute(outputVars.item(i));
			
			ioDef += this.getIndentation();
			ioDef += OUTPUT_PORT_PREFIX;
			ioDef += varBitSize + "\t";
			ioDef +=  varName + SEMICOLON_NEWLINE;
		}
		
		
		
		
		return ioDef;		
	}

	/**
	 * Writes the module header with clk first, then the interface inputs, then the outputs, for
	 * example "module P(clk, a, b, y);". Block instances connect by this position.
	 */
	private String generateModuleDeclaration(Node pou,
			PLCopenHandler plcOpenHandler) {
		
		String moduleBeginStatement = "module ";
		moduleBeginStatement += plcOpenHandler.getNameInAttribute(pou);
		moduleBeginStatement += "(clk";
		
		// ", " + Name of Input + Name of Output + ")"
		NodeList inputVars = plcOpenHandler.getInputVariablesInPou(pou);
		for( int i = 0; i < inputVars.getLength(); i++){
			moduleBeginStatement += ", ";
			moduleBeginStatement += plcOpenHandler.getNameInAttribute( inputVars.item(i) );
		}
		
		NodeList outputVars = plcOpenHandler.getOutputVariablesInPou(pou);
		for( int i = 0; i < outputVars.getLength(); i++){
			moduleBeginStatement += ", ";
			moduleBeginStatement += plcOpenHandler.getNameInAttribute( outputVars.item(i) );
		}
		
		moduleBeginStatement  += ");\n";		
		
		
		return moduleBeginStatement;
	}
	
	/**
	 * Writes a `define for each constant whose name is not numeric; the width is the length of the
	 * binary text, so 5 gives "3'b101" and a negative value gives 32 bits. The decimal value
	 * follows as a line comment.
	 */
	private String generateConstantDefinition(Node pou, PLCopenHandler plcOpenHandler) {
		
		String constDef = "";
		
		NodeList constantVariables = plcOpenHandler.getConstants( pou );
		
		for( int i = 0; i < constantVariables.getLength(); i++){
			String nameOfConstantVariable = plcOpenHandler.getNameInAttribute( constantVariables.item(i) );		
			
			
			// Numeric-looking names get no define, and the operand resolvers also skip the
			// backtick for them, so the two stay in step.
			if( ! this.isNumeric(nameOfConstantVariable) ){
				constDef += CONSTANT_PREFIX;
				constDef += nameOfConstantVariable + " ";
				String initialValueS = plcOpenHandler.getInitialValueOfVariable( constantVariables.item(i) );
				String initialValueB = this.convertStrinngValueIntoBitStream(initialValueS);
			
				constDef += initialValueB.length() + "'b" + initialValueB;
				constDef += "\t\t//" + initialValueS;
				constDef += "\n";
			}
		}
		return constDef;
	}
	
	/**
	 * True if any constant of the POU has a name exactly equal to varName, case-sensitively; the
	 * list is scanned again on each call.
	 */
	private boolean isConstantVaraible(String varName, Node pou, PLCopenHandler plcOpenHandler){
		NodeList constantVariables = plcOpenHandler.getConstants( pou );
		
		for( int i = 0; i < constantVariables.getLength(); i++){
			String nameOfConstantVariable = plcOpenHandler.getNameInAttribute( constantVariables.item(i) );		
			if( nameOfConstantVariable.equals(varName) )
				return true;
		}
		
		return false;
	}
	
	/**
	 * Maps true or false, in any case, to "1" or "0"; anything else must parse as a Java int, so a
	 * value such as 1.5 throws NumberFormatException.
	 */
	private String convertStrinngValueIntoBitStream( String value ){
		
		String initValue = "";
		
		if( value.equalsIgnoreCase("true"))
			initValue = "1";
		else if( value.equalsIgnoreCase("false"))
			initValue = "0";
		else{			
			int integerValue = Integer.parseInt( value );
			initValue = Integer.toBinaryString( integerValue );
		}	
		
		return initValue;
	}
	
	/**
	 * Fixed banner with the current time taken from Date.toString at the moment the translation
	 * starts.
	 */
	private static String generateHeader(){
		
		Date dt = new Date();
		
		String header = 
				"/* *********************************************************************************************\n" +
				"*\n" +
				"*\t\t\tFBDtoVerilog Version 1.0\n" +
				"*\n" +
				"*\tFBDtoVerilog Ver. 1.0 is for verification using Cadence SMV and VIS\n" +
				"*\t\tCadence SMV (http://www.kenmcmil.com/smv.html)\n" +
				"*\t\tVIS (http://vlsi.colorado.edu/~vis/)\n" +
				"*\n" +
				"*\tDeveloper information : Jane Doe (jane.doe@mail.example)\n" +
				"*\t\tSample Lab (http://lab.example)\n" +
				"*\t\tSample Institute\n" +
				"*\t\n" +
				"*\tTranslation information:\n" +
				"*\t\tFBD FILE:\n" +				
				"*\t\tTIME:" + dt.toString() +  "\n" +
				"*\t\n" +
				"*\t\n" +
				"********************************************************************************************* */\n";
				
		return header;	
	}
	
	
	/**
	 * Fixed banner written once after the header, before any module.
	 */
	private static String getAssumptions(){
		String assumptions = 
				"/* *********************************************************************************************\n" +
				"*\t\t\t PLEASE READ HERE BEFORE YOU RUN VERIFICATION\n" +
				"*\n" +
				"*\tModules are not implemented yet.\n" +
				"*\n" +
				"*\tCadence SMV verifies a \"main\" module.\n" +
				"*\tRENAME the target module to \"main\".\n" +
				"********************************************************************************************* */\n" +
				"\n\n";
		return assumptions;
	};
	 
	/**
	 * Accepts an optional sign, digits, and an optional decimal point, ending in at least one
	 * digit: "12", "-3", ".5" and "3.14" match, while "3.", "1e5" and "" do not.
	 */
	private static boolean isNumeric(String s) {
	    return  s.matches("[-+]?\\d*\\.?\\d+");
	}
	
	/**
	 * Returns one tab per level; at zero or below it returns "".
	 */
	private String getIndentation(){
		String indent = "";
		for( int i = 0; i < indentation; i++){
			indent = "\t".concat(indent);
		}		
		return indent;
	}
	
	/**
	 * Chosen by type name prefix in trnaslateStdFunctionIntoAssignment, where it selects the shape
	 * of the assign expression in the switch.
	 */
	private enum OperationTypeOfFunction{
		Arithmetic, // * / + %
		ArithmeticMOVE, // = assignment
		Logical, // ! && ||
		Relational, // > < >= <=
		Equality, // == !=
		Bitwise, // & | ^
		BitwiseNegation, // ~
		Reduction, // & ~& | ~| ^ ~^
		Shift, // >> << >>> <<<
		Concatenation, // {}
		Replication, // {n{sample}}
		ConditionalSEL, // ? :
		ConditionalMUX, // MUX
		ETC
	};
}
