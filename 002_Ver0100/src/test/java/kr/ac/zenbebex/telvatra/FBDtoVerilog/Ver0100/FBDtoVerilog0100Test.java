/*
 * Runs FBDtoVerilog0100 end to end on PLCopen XML fixtures and checks the Verilog text it
 * generates. translate() parses a file, runs startTranslation and returns the translator for
 * getContent to be read. Expected lines must match whole lines exactly, tabs included, but their
 * order is not checked.
 */
package kr.ac.zenbebex.telvatra.FBDtoVerilog.Ver0100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class FBDtoVerilog0100Test {

	private static FBDtoVerilog0100 translate(String path) throws Exception {
		FBDtoVerilog0100 translator = new FBDtoVerilog0100(
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)));
		translator.startTranslation();
		return translator;
	}

	private static void assertLines(String content, String... lines) {
		for (String line : lines) {
			// Wrapping the line in newlines stops partial matches, and it also means a line can
			// only match if text follows it: "endmodule" needs a trailing newline.
			assertTrue("missing line: " + line, content.contains("\n" + line + "\n"));
		}
	}

	@Test
	public void translatesTheSampleIntoOneModule() throws Exception {
		// This path points one level above the module, into the shared examples directory.
		FBDtoVerilog0100 translator = translate("../examples/tank.xml");

		assertLines(translator.getContent(),
				"`define HIGH 3'b101\t\t//5",
				"module Tank(clk, Level, Enable, Step, Alarm, Count);",
				"\tinput\tclk;",
				"\tinput\t\t[15:0]\tLevel;",
				"\tinput\t\t\tEnable;",
				"\toutput\t\t\tAlarm;",
				"\toutput\t\t[15:0]\tCount;",
				"\treg \t[15:0] Count;",
				"\tinitial Count = 16'b0000000000000000;",
				"\twire\t\t GT_INT_10_OUT;",
				"\tassign GT_INT_10_OUT = ( Level > `HIGH ) ? 1 : 0;",
				"\tassign AND_BOOL_11_OUT = GT_INT_10_OUT & ~Enable;",
				"\tassign ADD_INT_12_OUT = Count + Step;",
				"\twire\t\t TON_13_Q;",
				"\twire\t\t[31:0] TON_13_ET;",
				"\tTON\tTON13(clk, AND_BOOL_11_OUT, 100, TON_13_Q, TON_13_ET);",
				"\tassign SEL_INT_14_OUT = ( TON_13_Q ) ? SUM : Count;",
				"\tassign SUM = ADD_INT_12_OUT;",
				"\tassign Alarm = TON_13_Q;",
				"\talways @(posedge clk) begin",
				"\t\tCount\t=\tSEL_INT_14_OUT;",
				"endmodule");
		// Count is a register assigned inside the always block, so no continuous assign may drive
		// it.
		assertFalse(translator.getContent().contains("assign Count"));
		// After a full run, the two time counters must agree.
		assertEquals(translator.totalTime, translator.currentTime);
	}

	@Test
	public void everyStandardBlockGivesACompleteStatementAndEachModuleOneIndentation() throws Exception {
		String content = translate("src/test/resources/blocks.xml").getContent();

		assertLines(content,
				"\tassign MOVE_INT_10_OUT = A;",
				"\tassign NOT_BOOL_11_OUT = ~Flag;",
				"\tassign MUX_INT_12_OUT = ( K == 0 ) ? A : ( K == 1 ) ? B : C;",
				"\tassign MAX_INT_13_OUT = ( ( ( A > B ) ? A : B ) > C ) ? ( ( A > B ) ? A : B ) : C;",
				"\tassign MIN_14_OUT = ( A < B ) ? A : B;",
				"\twire\t\t CTU_15_Q;",
				"\twire\t\t[15:0] CTU_15_CV;",
				"\tCTU\tCTU15(clk, Flag, NOT_BOOL_11_OUT, A, CTU_15_Q, CTU_15_CV);",
				"\twire\t\t MOVE_BOOL_16_OUT;",
				"\twire\t\t[63:0] TON_LTIME_17_ET;",
				"module Second(clk, X, G, Y, N, M, F);",
				"\tinput\t\t[15:0]\tX;",
				"\tassign Y = X;",
				"\talways @(posedge clk) begin");
		// blocks.xml holds two modules, and no input declaration may be indented with two tabs, so
		// each module is indented the same way.
		assertFalse(content.contains("\n\t\tinput"));
	}

	@Test
	public void aNegatedSourceIsInvertedUnlessTheSinkIsNegatedTooAndANegativeInitialValueFitsItsWidth() throws Exception {
		String content = translate("src/test/resources/blocks.xml").getContent();

		// A negative initial value is written as two's complement at the port width; for example,
		// -2 at 16 bits is 1111111111111110.
		assertLines(content,
				"\tinitial F = 16'b1111111111111110;",
				"\tassign AND_BOOL_5_OUT = ~G & G;",
				"\tassign W = ~AND_BOOL_5_OUT;",
				"\tassign N = ~G;",
				"\tassign M = W;");
	}

	@Test
	public void aPouWithoutInVariablesBecomesAModuleWithAnEmptyAlwaysBlock() throws Exception {
		String content = translate("src/test/resources/idle.xml").getContent();

		// Even without in-variables, the module keeps its clk port and an always block.
		assertLines(content,
				"module Idle(clk, Go, Done);",
				"\tinput\t\t\tGo;",
				"\toutput\t\t\tDone;",
				"\talways @(posedge clk) begin",
				"\tend",
				"endmodule");
	}
}
